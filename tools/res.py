#!/usr/bin/env python3
"""Build step, run by Maven after it has copied the AARs to target/aar-files.

1. Each AAR: its classes.jar (and libs/*.jar) are unpacked into target/classes,
   so that javac and the tests see them; its res/ is linked with the app's.
2. res-gen/values: ids.xml and public.xml made from the given R.java, so that every resource that
   exists keeps the id R.java gives it (styleable attributes included).
3. Debian's aapt links it all against the framework into target/resources.ap_; the libraries' R
   classes go to target/generated-sources/aapt (the app's own R stays the given R.java).
4. Robolectric's test_config.properties names the package, manifest and resource package.
"""
import glob
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
CLASSES, AARS, GEN = T + "/classes", T + "/aars", T + "/generated-sources/aapt"
RES, RGEN, MANIFEST = ROOT + "/src/main/res", T + "/res-gen", ROOT + "/src/main/AndroidManifest.xml"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
R_JAVA = ROOT + "/src/main/java/com/galrevan/exmanuser/R.java"
# Attributes newer than the API 29 framework that aapt knows (only androidx.core's
# ColorStateListItem names one): swapped for an older one that no colour list sets, and the field
# that names it is renamed back in the generated R.
NEWER_ATTRS = {"android:lStar": "android:textFontWeight"}
RENAMED_FIELDS = {"ColorStateListItem_android_textFontWeight ": "ColorStateListItem_android_lStar "}


def for_aapt1(text):
    """Rewrites the newer forms of a library's values that aapt 1 does not read (layouts there
    name ids before they declare them: unpack_aars makes each such name a declaration)."""
    for new, old in NEWER_ATTRS.items():
        text = text.replace('"%s"' % new, '"%s"' % old)
    text = re.sub(r'<attr format="\w+" name="(android:\w+)"', r'<attr name="\1"', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    for _ in range(3):
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)

    def unique_attrs(styleable):
        seen, out = set(), []
        for line in re.split(r"(?=<attr )", styleable.group(0)):
            name = re.match(r'<attr name="([^"]+)"', line)
            if name and name.group(1) in seen:
                line = re.sub(r"^<attr [^>]*?/>|^<attr .*?</attr>", "", line, flags=re.S)
            elif name:
                seen.add(name.group(1))
            out.append(line)
        return "".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", unique_attrs, text, flags=re.S)


def unpack_aars(paths):
    os.makedirs(CLASSES, exist_ok=True)
    found = []
    for aar in sorted(p for p in paths if p.endswith(".aar")):
        d = os.path.join(AARS, os.path.basename(aar)[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            for jar in [d + "/classes.jar"] + glob.glob(d + "/libs/*.jar"):
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith("META-INF")])
            for f in glob.glob(d + "/res/values*/*.xml"):
                text = for_aapt1(open(f, encoding="utf-8").read())
                open(f, "w", encoding="utf-8").write(text)
            for f in glob.glob(d + "/res/layout*/*.xml"):
                text = open(f, encoding="utf-8").read().replace('"@id/', '"@+id/')
                open(f, "w", encoding="utf-8").write(text)
        manifest = open(d + "/AndroidManifest.xml", encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        found.append((package, d + "/res" if glob.glob(d + "/res/*") else None))
    return found


def existing_resources():
    names = set()
    for f in glob.glob(RES + "/*/*"):
        kind = os.path.basename(os.path.dirname(f)).split("-")[0]
        if kind != "values":
            names.add((kind, os.path.basename(f).split(".")[0]))
            continue
        for tag, typ, name in re.findall(r'<(\w[\w-]*)\s[^>]*?(?:type="(\w+)"\s[^>]*?)?name="([^"]+)"',
                                         open(f, encoding="utf-8").read()):
            kind = typ or {"string-array": "array", "integer-array": "array", "declare-styleable": "",
                           "item": ""}.get(tag, tag)
            if kind:
                names.add((kind, name.replace(".", "_")))
                names.add((kind + ".real", name))
    return names


def public_xml():
    src = open(R_JAVA, encoding="utf-8").read()
    have = existing_resources()
    real = {}
    for kind, name in have:
        if kind.endswith(".real"):
            real[(kind[:-5], name.replace(".", "_"))] = name
    pins, ids = {}, []
    for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", src, re.S):
        if kind == "styleable":
            arrays = dict(re.findall(r"int\[\] (\w+) = new int\[\]\{([^}]*)\}", body))
            for field, index in re.findall(r"public static int (\w+) = (\d+);", body):
                for sty, values in arrays.items():
                    if field.startswith(sty + "_"):
                        attr = field[len(sty) + 1:]
                        if not attr.startswith("android_"):
                            pins[("attr", attr)] = int(values.split(",")[int(index)])
            continue
        for name, value in re.findall(r"public static int (\w+) = (\d+);", body):
            pins[(kind, name)] = int(value)
            if kind == "id":
                ids.append(name)
    os.makedirs(RGEN + "/values", exist_ok=True)
    with open(RGEN + "/values/ids.xml", "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % n for n in ids) + "</resources>\n")
    with open(RGEN + "/values/public.xml", "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for (kind, name), value in sorted(pins.items(), key=lambda kv: kv[1]):
            if kind == "id" or (kind, name) in have:
                f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, real.get((kind, name), name), swapped(value)))
        f.write("</resources>\n")


# aapt 1 insists that attributes are type 1, where the given R.java has its animations (and its
# attributes at type 4): it links with the two swapped, then swap_types() swaps them back in the
# binary tables and compiled XML, and in the generated library R classes.
SWAP = {0x01: 0x04, 0x04: 0x01}


def swapped(res_id):
    if res_id >> 24 == 0x7f and (res_id >> 16) & 0xff in SWAP:
        return (0x7f << 24) | (SWAP[(res_id >> 16) & 0xff] << 16) | (res_id & 0xffff)
    return res_id


def swap_value(buf, at):
    """A Res_value at `at`: references and attribute references are swapped."""
    if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into("<I", buf, at + 4, swapped(struct.unpack_from("<I", buf, at + 4)[0]))


def swap_word(buf, at):
    struct.pack_into("<I", buf, at, swapped(struct.unpack_from("<I", buf, at)[0]))


def swap_chunks(buf, start, end):
    while start < end:
        kind, header, size = struct.unpack_from("<HHI", buf, start)
        if kind in (0x0002, 0x0003):                     # table, XML: their children
            swap_chunks(buf, start + header, start + size)
        elif kind == 0x0200:                             # package: swap the type names too
            type_strings = start + struct.unpack_from("<I", buf, start + 268)[0]
            offsets = type_strings + struct.unpack_from("<H", buf, type_strings + 2)[0]
            for a, b in [(0, 3)]:
                oa, ob = struct.unpack_from("<II", buf, offsets + 4 * a)[0], struct.unpack_from("<I", buf, offsets + 4 * b)[0]
                struct.pack_into("<I", buf, offsets + 4 * a, ob)
                struct.pack_into("<I", buf, offsets + 4 * b, oa)
            swap_chunks(buf, start + header, start + size)
        elif kind in (0x0201, 0x0202):                   # type, type spec
            if buf[start + 8] in SWAP:
                buf[start + 8] = SWAP[buf[start + 8]]
            if kind == 0x0201:
                count, entries = struct.unpack_from("<II", buf, start + 12)
                for i in range(count):
                    off = struct.unpack_from("<I", buf, start + header + 4 * i)[0]
                    if off == 0xFFFFFFFF:
                        continue
                    e = start + entries + off
                    esize, flags = struct.unpack_from("<HH", buf, e)
                    if flags & 1:                        # a bag: parent, then (attribute, value) pairs
                        swap_word(buf, e + 8)
                        n = struct.unpack_from("<I", buf, e + 12)[0]
                        for j in range(n):
                            swap_word(buf, e + esize + 12 * j)
                            swap_value(buf, e + esize + 12 * j + 4)
                    else:
                        swap_value(buf, e + esize)
        elif kind == 0x0180:                             # XML resource map
            for at in range(start + header, start + size, 4):
                swap_word(buf, at)
        elif kind == 0x0102:                             # XML start element: its attributes
            ext = start + header
            attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(attr_count):
                swap_value(buf, ext + attr_start + i * attr_size + 12)
        elif kind == 0x0104:                             # XML text
            swap_value(buf, start + header + 4)
        start += size


def swap_types(apk):
    with zipfile.ZipFile(apk) as z:
        items = [(info, z.read(info)) for info in z.infolist()]
    with zipfile.ZipFile(apk, "w") as z:
        for info, data in items:
            if info.filename == "resources.arsc" or (info.filename.endswith(".xml") and data[:2] == b"\x03\x00"):
                data = bytearray(data)
                swap_chunks(data, 0, len(data))
            z.writestr(info, bytes(data))


def main():
    libs = unpack_aars(glob.glob(T + "/aar-files/*.aar"))
    public_xml()
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "-M", MANIFEST,
           "-I", FRAMEWORK, "-S", RES, "-S", RGEN, "-F", T + "/resources.ap_", "-J", GEN,
           "--extra-packages", ":".join(sorted({p for p, _ in libs}))]
    for _, res in libs:
        if res:
            cmd += ["-S", res]
    if subprocess.run(cmd).returncode:
        sys.exit("aapt failed")
    swap_types(T + "/resources.ap_")
    os.remove(GEN + "/com/galrevan/exmanuser/R.java")
    for r in glob.glob(GEN + "/**/R.java", recursive=True):
        text = open(r, encoding="utf-8").read()
        for old, new in RENAMED_FIELDS.items():
            text = text.replace(old, new)
        text = re.sub(r"0x7f0([14])([0-9a-f]{4})", lambda m: "0x7f0%s%s" % ("4" if m.group(1) == "1" else "1", m.group(2)), text)
        open(r, "w", encoding="utf-8").write(text)
    os.makedirs(CLASSES + "/com/android/tools", exist_ok=True)
    with open(CLASSES + "/com/android/tools/test_config.properties", "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.galrevan.exmanuser\n"
                % (MANIFEST, T + "/resources.ap_"))


if __name__ == "__main__":
    main()
