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
                f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, real.get((kind, name), name), value))
        f.write("</resources>\n")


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
    subprocess.run(cmd, check=True)
    os.remove(GEN + "/com/galrevan/exmanuser/R.java")
    for r in glob.glob(GEN + "/**/R.java", recursive=True):
        text = open(r, encoding="utf-8").read()
        for old, new in RENAMED_FIELDS.items():
            text = text.replace(old, new)
        open(r, "w", encoding="utf-8").write(text)
    os.makedirs(CLASSES + "/com/android/tools", exist_ok=True)
    with open(CLASSES + "/com/android/tools/test_config.properties", "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.galrevan.exmanuser\n"
                % (MANIFEST, T + "/resources.ap_"))


if __name__ == "__main__":
    main()
