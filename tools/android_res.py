#!/usr/bin/env python3
"""Build-time step (run by Maven in the app's generate-sources phase):
AAR res/ folders + the app's res/ + a manifest  --Debian aapt (v1)-->  resources.ap_ for Robolectric
(binary resources mode), and an R class for every AAR package, with the ids of that apk.

aapt v1 predates AAPT2, so AAR resources are first rewritten into what it accepts:
  <id name=x/> -> <item type="id">;  <macro> inlined and removed;  <dimen>30%</dimen> / <dimen>4</dimen>
  -> <item type="dimen" format=fraction|float>;  format= dropped on android: attrs re-declared in
  styleables;  layout forward refs "@id/x" -> "@+id/x";  -v30+ resource dirs and android: attrs that
  Debian's API-29 framework-res.apk lacks are dropped (a layout that only a -v30+ dir holds moves to layout/).
The app's ids stay at the values of the checked-in R.java files through res/values/public.xml.

usage: android_res.py --aar-roots DIR... --app-res DIR [--assets DIR] --manifest FILE --framework APK
                      --apk OUT --gen DIR --work DIR [--skip-packages P1,P2] [--check-r SRC_DIR]
"""
import argparse, glob, os, re, shutil, subprocess, sys

ap = argparse.ArgumentParser()
ap.add_argument('--aar-roots', nargs='+', required=True, help='dirs holding <name>.aar.d/ (unpacked AARs)')
ap.add_argument('--app-res', required=True)
ap.add_argument('--assets', default=None)
ap.add_argument('--manifest', required=True)
ap.add_argument('--framework', required=True)
ap.add_argument('--apk', required=True)
ap.add_argument('--gen', required=True)
ap.add_argument('--work', required=True)
ap.add_argument('--skip-packages', default='')
ap.add_argument('--check-r', default=None)
a = ap.parse_args()

shutil.rmtree(a.work, ignore_errors=True); os.makedirs(a.work)
shutil.rmtree(a.gen, ignore_errors=True); os.makedirs(a.gen)

# android: attributes known to the framework-res we compile against
dump = subprocess.run(['aapt', 'dump', 'resources', a.framework], capture_output=True, text=True, check=True).stdout
FW = set(re.findall(r'android:attr/([A-Za-z0-9_]+)', dump))

MAC = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
ID = re.compile(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)')
def fix_values(t, macros):
    for m in MAC.finditer(t): macros[m.group(1)] = m.group(2).strip()
    t = MAC.sub('', t)
    t = re.sub(r'\s*<attr\s+name="android:([A-Za-z0-9_]+)"[^>]*/>', lambda m: '' if m.group(1) not in FW else m.group(0), t)
    t = re.sub(r'\s*<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>', lambda m: '' if m.group(1) not in FW else m.group(0), t)
    t = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    t = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+)\s*</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', t)
    t = ID.sub(r'<item type="id" name="\1"/>', t)
    t = re.sub(r'(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r'\1', t)
    t = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")', r'\1\2', t)
    return t

aars = []   # (name, dir, package)
for root in a.aar_roots:
    if not os.path.isdir(root): continue
    for d in sorted(os.listdir(root)):
        if not d.endswith('.aar.d'): continue
        p = os.path.join(root, d); man = os.path.join(p, 'AndroidManifest.xml')
        pkg = None
        if os.path.exists(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()); pkg = m and m.group(1)
        aars.append((d[:-6], p, pkg))

macros, texts, copies, res_dirs = {}, [], [], []
for name, p, pkg in aars:
    src = os.path.join(p, 'res')
    if not os.path.isdir(src): continue
    dst = os.path.join(a.work, 'res', name); res_dirs.append(dst)
    for dp, dn, fn in os.walk(src):
        q = os.path.basename(dp); m = re.search(r'-v(\d+)(?:-|$)', q)
        # a layout that only a -v30+ dir holds (Glance's) keeps its symbol: it goes to the dir without the -vNN
        late = m and int(m.group(1)) >= 30 and re.sub(r'-v\d+', '', q)
        if late: fn = [f for f in fn if late == 'layout' and not os.path.exists(os.path.join(src, late, f))]
        for f in fn:
            s = os.path.join(dp, f); rel = os.path.join(late, f) if late else os.path.relpath(s, src); o = os.path.join(dst, rel)
            os.makedirs(os.path.dirname(o), exist_ok=True)
            if f.endswith('.xml'):
                t = open(s, encoding='utf-8').read()
                if rel.startswith('values'): t = fix_values(t, macros)
                elif rel.startswith('layout'): t = t.replace('"@id/', '"@+id/')
                if late: t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if m.group(1) not in FW else m.group(0), t)
                texts.append((o, t))
            else:
                copies.append((s, o))
for o, t in texts:
    if '@macro/' in t: t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    open(o, 'w', encoding='utf-8').write(t)
for s, o in copies: shutil.copyfile(s, o)

res_dirs = [d for d in res_dirs if os.path.isdir(d)]
cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', a.manifest, '-S', a.app_res]
for d in res_dirs: cmd += ['-S', d]
os.makedirs(os.path.dirname(a.apk), exist_ok=True)
if a.assets and os.path.isdir(a.assets): cmd += ['-A', a.assets]
cmd += ['-I', a.framework, '-F', a.apk, '-J', os.path.join(a.work, 'app-r'), '-m',
        '--output-text-symbols', a.work, '--min-sdk-version', '24', '--target-sdk-version', '35']
os.makedirs(os.path.join(a.work, 'app-r'))
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode:
    sys.exit('aapt failed:\n' + r.stderr[-4000:] + r.stdout[-2000:])

# merged symbol table with final ids
final = {}
for line in open(os.path.join(a.work, 'R.txt')):
    m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)', line.strip())
    if m: final[(m.group(2), m.group(3))] = (m.group(1), m.group(4))

# a styleable's android: attr that the API-29 framework lacks (e.g. android:lStar) keeps its R field: the
# platform attr id (fixed, from the library's R.txt) goes at the end of the styleable's array, where
# the device's newer framework resolves it
for name, p, pkg in aars:
    rtxt = os.path.join(p, 'R.txt')
    if not os.path.exists(rtxt): continue
    arrays = {}
    for line in open(rtxt):
        m = re.match(r'int\[\] styleable (\w+) \{(.*)\}', line.strip())
        if m: arrays[m.group(1)] = [x.strip() for x in m.group(2).split(',')]; continue
        m = re.match(r'int styleable (\w+)_android_(\w+) (\d+)$', line.strip())
        if not m or ('styleable', f'{m.group(1)}_android_{m.group(2)}') in final: continue
        arr = final.get(('styleable', m.group(1)))
        attr = arrays.get(m.group(1), [None] * (int(m.group(3)) + 1))[int(m.group(3))]
        if not arr or not attr or int(attr, 16) >> 24 != 1: continue
        ids = [x.strip() for x in arr[1].strip('{} ').split(',') if x.strip()]
        final[('styleable', m.group(1))] = ('int[]', '{ ' + ', '.join(ids + [attr]) + ' }')
        final[('styleable', f'{m.group(1)}_android_{m.group(2)}')] = ('int', str(len(ids)))

skip = set(filter(None, a.skip_packages.split(',')))
done, missing = set(), 0
for name, p, pkg in aars:
    rtxt = os.path.join(p, 'R.txt')
    if not pkg or pkg in skip or pkg in done or not os.path.exists(rtxt): continue
    done.add(pkg)
    by_type = {}
    for line in open(rtxt):
        m = re.match(r'(int\[\]|int) (\w+) (\w+) ', line.strip() + ' ')
        if not m: continue
        key = (m.group(2), m.group(3))
        if key not in final: missing += 1; continue
        by_type.setdefault(key[0], []).append((final[key][0], key[1], final[key][1]))
    out = [f'package {pkg};', '', 'public final class R {']
    for t in sorted(by_type):
        out.append(f'  public static final class {t} {{')
        for jt, n, v in by_type[t]:
            out.append(f'    public static final {jt} {n} = {v};')
        out.append('  }')
    out.append('}')
    d = os.path.join(a.gen, *pkg.split('.')); os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(out) + '\n')

print(f'android_res: {len(aars)} AARs, {len(res_dirs)} res dirs, {len(done)} R classes, '
      f'{len(final)} symbols, {missing} library symbols without a resource (dropped -v30+ ones)')

if a.check_r:   # the ids of the checked-in R.java files (under this folder) that the apk holds must be equal
    ok = absent = 0; bad = []
    for f in sorted(glob.glob(os.path.join(a.check_r, '**', 'R.java'), recursive=True)):
        cls = None
        for line in open(f, encoding='utf-8'):
            m = re.search(r'static (?:final )?class (\w+)', line)
            if m: cls = m.group(1); continue
            for m in re.finditer(r'(?:int\s+)?(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line):
                if not cls or cls == 'styleable': continue
                got = final.get((cls, m.group(1)))
                if got is None: absent += 1
                elif int(got[1], 16) == int(m.group(2), 0): ok += 1
                else: bad.append(f'{f}: {cls}.{m.group(1)} {m.group(2)} != {got[1]}')
    print(f'check-r: {ok} ids equal, {len(bad)} differ, {absent} not in apk (no resource)')
    if bad:
        sys.exit('ids differ from the checked-in R.java (run tools/public_xml.py):\n  ' + '\n  '.join(bad[:20]))
