#!/usr/bin/env python3
"""Rewrites the unpacked AARs' resources (target/aar/*/*/res) into the form Debian's aapt (v1) reads.

aapt v1 predates some of aapt2's forms:
- <id name=".."/> becomes <item name=".." type="id"/>;
- a <declare-styleable> that names one attr twice keeps the first;
- an android: attr that a styleable gives a format again loses the format;
- a layout's forward reference @id/X becomes @+id/X;
- a <dimen> given in percent becomes an item of format fraction;
- <macro> (aapt2 only) is dropped and each @macro/NAME reference replaced by its value.
usage: aapt1-res.py AAR_DIR
"""
import glob, os, re, sys

root = sys.argv[1]
values = glob.glob(os.path.join(root, '*', '*', 'res', 'values*', '*.xml'))
allxml = glob.glob(os.path.join(root, '*', '*', 'res', '**', '*.xml'), recursive=True)
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
macros = {}
for f in values:
    for name, value in MACRO.findall(open(f, encoding='utf-8').read()):
        macros[name] = value.strip()

def resolve(v, depth=0):
    m = re.fullmatch(r'@macro/(\S+)', v)
    return resolve(macros.get(m.group(1), v), depth + 1) if m and depth < 10 else v

def dedupe_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr\s+name="([^"]+)"', line)
        if a and a.group(1) in seen and '/>' in line:
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)

for f in allxml:
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
    t = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    t = MACRO.sub('', t)
    t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: resolve('@macro/' + m.group(1)), t)
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_styleable, t, flags=re.S)
    if '/res/values' not in f:
        t = t.replace('"@id/', '"@+id/')
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
