/*
 * Defines the names and the CREATE statement for the single notification table that DbOpenHelper
 * builds and queries.
 */
package com.galrevan.exmanuser.wellnoti;

import android.provider.BaseColumns;

public final class WellNotiDataBases {
    public static final class CreateDB implements BaseColumns {
        public static final String _ID = "_id";
        public static final String SECTION = "section";
        public static final String SECTIONIDX = "section_idx";
        public static final String SECTIONINT = "section_int";
        public static final String DATE = "date";
        public static final String READYN = "read_yn";
        public static final String _TABLENAME0 = "wellnotitable";
        /**
         * _id is an integer primary key. Every other column is text not null, so an insert that
         * leaves one of them null fails.
         */
        public static final String _CREATE0 = "create table if not exists " + _TABLENAME0 + "("
                + _ID + " integer primary key , "
                + SECTION + " text not null , "
                + SECTIONIDX + " text not null , "
                + SECTIONINT + " text not null , "
                + DATE + " text not null , "
                + READYN + " text not null "
                + ");";
    }
}
