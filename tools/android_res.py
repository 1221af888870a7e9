#!/usr/bin/env python3
"""Build step: packs a module's Android resources with Debian's aapt2, each resource pinned to the number that the
committed R.java gives it, and writes Robolectric's test_config.properties.

Usage: android_res.py MODULE_DIR R_JAVA PACKAGE [FRAMEWORK_RES_APK]
Writes MODULE_DIR/target/res (the resources plus values/public.xml), MODULE_DIR/target/resources.ap_ and
MODULE_DIR/target/test-classes/com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

module, r_java, package = sys.argv[1:4]
framework = sys.argv[4] if len(sys.argv) > 4 else "/usr/share/android-framework-res/framework-res.apk"
module = os.path.abspath(module)
src_res = os.path.join(module, "src/main/res")
target = os.path.join(module, "target")
out_res = os.path.join(target, "res")

# R.java: type -> field -> number
numbers = {}
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static (?:final )?int (\w+) = (-?\d+|0x[0-9a-fA-F]+);", line)
    if m and kind and kind != "styleable":
        numbers.setdefault(kind, {})[m.group(1)] = int(m.group(2), 0)

# resources that res/ defines: (type, name)
present, ids = set(), set()
VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "bool": "bool",
               "integer": "integer", "array": "array", "string-array": "array", "integer-array": "array",
               "plurals": "plurals", "attr": "attr", "drawable": "drawable"}
for folder in sorted(os.listdir(src_res)):
    base = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(src_res, folder))):
        path = os.path.join(src_res, folder, name)
        if base != "values":
            present.add((base, name.split(".")[0]))
            if name.endswith(".xml"):
                ids.update(re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()))
            continue
        for el in ET.parse(path).getroot():
            tag, rname = el.tag, el.get("name")
            if tag == "item" and el.get("type"):
                present.add((el.get("type"), rname))
            elif tag == "declare-styleable":
                present.update(("attr", a.get("name")) for a in el if a.get("format") or len(a))
            elif tag in VALUE_TYPES:
                present.add((VALUE_TYPES[tag], rname))
present.update(("id", i) for i in ids)

shutil.rmtree(out_res, ignore_errors=True)
shutil.copytree(src_res, out_res)
lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
lines += ['    <item type="id" name="%s"/>' % i for i in sorted(ids)]
for rtype, rname in sorted(present):
    number = numbers.get(rtype, {}).get(rname.replace(".", "_"))
    if number is not None:
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (rtype, rname, number))
lines.append("</resources>")
os.makedirs(os.path.join(out_res, "values"), exist_ok=True)
with open(os.path.join(out_res, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write("\n".join(lines) + "\n")

manifest = os.path.join(module, "src/main/AndroidManifest.xml")
assets = os.path.join(module, "src/main/assets")
if not os.path.isdir(assets):  # a module without assets gets an empty folder
    assets = os.path.join(target, "assets")
    os.makedirs(assets, exist_ok=True)
apk = os.path.join(target, "resources.ap_")
# aapt2: aapt (v1) refuses a table whose first type is not attr, and R.java puts anim first.
compiled = os.path.join(target, "res.zip")
subprocess.run(["aapt2", "compile", "--dir", out_res, "-o", compiled], check=True)
subprocess.run(["aapt2", "link", "--warn-manifest-validation", "--manifest", manifest, "-A", assets, "-I", framework,
                "-o", apk, compiled], check=True)

config = os.path.join(target, "test-classes/com/android/tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
            "android_custom_package=%s\n" % (manifest, apk, assets, package))
