"""Writes each library's R class from the symbols its AAR lists (R.txt), with the values that aapt
gave them in the app (target/R.txt), as the Android build does."""
import os, sys
out, app_txt, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
values = {}
for line in open(app_txt):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    values[(typ, name)] = (kind, value)
for lib in libs:
    package, txt = lib.split("=", 1)
    classes = {}
    for line in open(txt):
        parts = line.split(" ", 3)
        if len(parts) < 3:
            continue
        # A framework attribute newer than API 29 (android:lStar) was dropped from its styleable:
        # its index names the library's own attribute of that name, which the code reads next.
        key = (parts[1], parts[2])
        if key not in values and "_android_" in parts[2]:
            key = (parts[1], parts[2].replace("_android_", "_"))
        if key not in values:
            continue
        kind, value = values[key]
        classes.setdefault(parts[1], []).append(f"        public static {kind} {parts[2]} = {value};")
    path = os.path.join(out, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for typ, fields in classes.items():
            f.write(f"    public static final class {typ} {{\n" + "\n".join(fields) + "\n    }\n")
        f.write("}\n")
