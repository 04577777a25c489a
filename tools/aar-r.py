#!/usr/bin/env python3
"""Writes R.java for each unpacked AAR's package, with only the symbols that AAR's R.txt lists and
the ids aapt gave them in the app (its R.txt), as the Android Gradle plugin does. aapt's
--extra-packages would copy the whole app R into every package (hundreds of MB of source).
usage: aar-r.py APP_R_TXT AAR_DIR OUT_DIR
"""
import glob, os, re, sys

app_txt, aar_dir, out = sys.argv[1:4]
ids = {}
for line in open(app_txt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    ids[(typ, name)] = (kind, value)

packages = {}
for txt in glob.glob(os.path.join(aar_dir, '*', '*', 'R.txt')):
    manifest = os.path.join(os.path.dirname(txt), 'AndroidManifest.xml')
    m = re.search(r'package="([^"]+)"', open(manifest).read()) if os.path.exists(manifest) else None
    if not m:
        continue
    names = packages.setdefault(m.group(1), {})
    for line in open(txt):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in ids:
            names.setdefault(parts[1], set()).add(parts[2])

for package, types in packages.items():
    if not types:
        continue
    d = os.path.join(out, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n')
        for typ in sorted(types):
            f.write(f'  public static final class {typ} {{\n')
            for name in sorted(types[typ]):
                kind, value = ids[(typ, name)]
                java = 'int[]' if kind == 'int[]' else 'int'
                f.write(f'    public static final {java} {name} = {value};\n')
            f.write('  }\n')
        f.write('}\n')
