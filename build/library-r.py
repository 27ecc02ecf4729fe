#!/usr/bin/env python3
"""Writes an R class for each AAR package, holding the symbols of that AAR's R.txt with the values that aapt gave
them in the app's merged R.txt (argv: merged R.txt, aar-packages.txt, generated-sources folder)."""
import os, sys

merged_txt, packages_txt, gen = sys.argv[1:4]
merged = {}
for line in open(merged_txt):
    parts = line.split(None, 3)
    if len(parts) == 4:
        merged[(parts[1], parts[2])] = (parts[0], parts[3].strip())

for line in open(packages_txt):
    pkg, folder = line.split()
    rtxt = os.path.join(folder, "R.txt")
    if not pkg or pkg == "com.welrirel.qingsu" or not os.path.exists(rtxt):
        continue
    types = {}
    for entry in open(rtxt):
        parts = entry.split(None, 3)
        if len(parts) == 4 and (parts[1], parts[2]) in merged:
            types.setdefault(parts[1], []).append(parts[2])
    if not types:
        continue
    out = os.path.join(gen, *pkg.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % pkg)
        for rtype in sorted(types):
            f.write("  public static final class %s {\n" % rtype)
            for name in sorted(set(types[rtype])):
                jtype, value = merged[(rtype, name)]
                if jtype == "int[]":
                    value = "{" + value.strip("{} ") + "}"
                f.write("    public static final %s %s = %s;\n" % (jtype, name, value))
            f.write("  }\n")
        f.write("}\n")
