package com.galrevan.exmanuser.album;

import com.galrevan.exmanuser.MainScreenHost;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideItem;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The main screen with the parent's first child (C0001 of school G0001) chosen, as the login opens it. */
final class AlbumHost {
    private AlbumHost() {
    }

    /** tabs: the tags of the main screen's tabs after HOME (the login's favourite menus). */
    static RenewalSubActivity open(String... tabs) {
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(MainScreenHost.child("C0001", "이하늘"));
        ArrayList<SlideItem> slides = new ArrayList<>();
        for (String tag : tabs) {
            SlideItem slide = new SlideItem();
            slide.setsTag(tag);
            slide.setsFavoriteYn("Y");
            slide.setPagerItem(true);
            slides.add(slide);
        }
        return MainScreenHost.open(children, slides, "HOME");
    }

    /** Runs the main looper and its clock (and so the server's answers) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        MainScreenHost.waitFor(condition, true);
    }
}
