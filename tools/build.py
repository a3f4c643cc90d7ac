#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for; pom.xml runs this in generate-sources.

1. Links the sources to compile into target/generated-sources/app: src/main/java and
   stubs/src/main/java, less the files named in left-out.txt and the checked-in R.java
   (aapt writes the R that is built; R.java gives the ids that it keeps).
2. Puts the classes of every AAR on the class path (target/classes, test AARs in
   target/test-classes).
3. Compiles the AARs' and the app's resources with aapt2 and links them against Debian's
   framework-res.apk, with the ids of R.java pinned; writes the app's R and each library's R.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
APP = 'jp.dordetia.android.mapplelink'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_JAVA = os.path.join(ROOT, 'src/main/java/jp/dordetia/android/mapplelink/R.java')
SOURCE_ROOTS = ['src/main/java', 'stubs/src/main/java']
# packages whose code reads the app's R under their own name
EXTRA_R_PACKAGES = ['jp.valnerio', 'smartdevelop.ir.eram.showcaseviewlib', 'androidx.navigation.ui']


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('failed: ' + ' '.join(cmd[:3]))
    return r.stdout


def left_out():
    path = os.path.join(ROOT, 'left-out.txt')
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith('#')}


def link_sources():
    out = os.path.join(T, 'generated-sources/app')
    shutil.rmtree(out, ignore_errors=True)
    skip = left_out() | {os.path.relpath(R_JAVA, ROOT)}
    for root in SOURCE_ROOTS:
        base = os.path.join(ROOT, root)
        for d, _, files in os.walk(base):
            for f in files:
                if not f.endswith(('.kt', '.java')):
                    continue
                src = os.path.join(d, f)
                if os.path.relpath(src, ROOT) in skip:
                    continue
                dst = os.path.join(out, os.path.relpath(src, base))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(src, dst)


def aar_list(name):
    path = os.path.join(T, name)
    text = open(path).read().strip() if os.path.exists(path) else ''
    return [p for p in text.split(os.pathsep) if p]


def unpack_aar(aar, classes_dir):
    """Extracts an AAR once; copies its jars' classes into classes_dir."""
    key = os.path.basename(aar)[:-4]
    d = os.path.join(T, 'aar', key)
    stamp = os.path.join(d, '.unpacked')
    if not os.path.exists(stamp):
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        open(stamp, 'w').close()
    copied = os.path.join(classes_dir, '.aar-' + key)
    if not os.path.exists(copied):
        jars = [os.path.join(d, 'classes.jar')]
        libs = os.path.join(d, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith('/') or n == 'META-INF/MANIFEST.MF':
                            continue
                        z.extract(n, classes_dir)
        os.makedirs(classes_dir, exist_ok=True)
        open(copied, 'w').close()
    return d


def compile_res(res_dir, out_zip):
    if not os.path.isdir(res_dir) or not any(os.scandir(res_dir)):
        return None
    newest = max(os.path.getmtime(os.path.join(a, f)) for a, _, fs in os.walk(res_dir) for f in fs + ['.'] if os.path.exists(os.path.join(a, f)))
    if os.path.exists(out_zip) and os.path.getmtime(out_zip) >= newest:
        return out_zip
    run('aapt2', 'compile', '--dir', res_dir, '-o', out_zip)
    return out_zip


def stable_ids(path):
    """R.java's ids as aapt2 stable ids; attrs are read from the styleable arrays."""
    lines = []
    kind = None
    attrs = {}
    arrays = {}
    text = open(R_JAVA).read()
    for m in re.finditer(r'static final class (\w+)|public static int (\w+) = (\d+);|public static int\[\] (\w+) = \{([^}]*)\}', text):
        if m.group(1):
            kind = m.group(1)
        elif m.group(2) and kind != 'styleable':
            name = m.group(2)
            if kind == 'style':  # AppTheme_NoActionBar is the style AppTheme.NoActionBar
                name = re.sub(r'_(?=[A-Z])', '.', name)
            lines.append('%s:%s/%s = 0x%08x' % (APP, kind, name, int(m.group(3))))
        elif m.group(2):
            attrs[m.group(2)] = int(m.group(3))
        elif m.group(4):
            arrays[m.group(4)] = [int(v) for v in re.findall(r'\d+', m.group(5))]
    for field, index in attrs.items():
        for name, values in arrays.items():
            if field.startswith(name + '_') and index < len(values) and values[index] >> 24 == 0x7f:
                lines.append('%s:attr/%s = 0x%08x' % (APP, field[len(name) + 1:], values[index]))
    open(path, 'w').write('\n'.join(sorted(set(lines))) + '\n')


def read_symbols(path):
    """R.txt: {(type, name): value} with styleable arrays as strings."""
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(package, entries, symbols, out):
    by_type = {}
    for t, n in entries:
        if (t, n) in symbols:
            by_type.setdefault(t, []).append(n)
    src = ['package %s;' % package, '', 'public final class R {']
    for t in sorted(by_type):
        src.append('  public static final class %s {' % t)
        for n in sorted(set(by_type[t])):
            jtype, value = symbols[(t, n)]
            src.append('    public static %s %s = %s;' % (jtype, n, value))
        src.append('  }')
    src.append('}')
    d = os.path.join(out, package.replace('.', '/'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(src) + '\n')


def resources():
    res_out = os.path.join(T, 'res')
    os.makedirs(res_out, exist_ok=True)
    r_out = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(r_out, ignore_errors=True)
    os.makedirs(r_out)
    libs = []
    for aar in aar_list('aars-main.txt'):
        d = unpack_aar(aar, os.path.join(T, 'classes'))
        flat = compile_res(os.path.join(d, 'res'), os.path.join(d, 'res.zip'))
        libs.append((d, flat))
    main = set(aar_list('aars-main.txt'))
    for aar in aar_list('aars-test.txt'):
        if aar not in main:
            unpack_aar(aar, os.path.join(T, 'test-classes'))
    app_flat = compile_res(os.path.join(ROOT, 'src/main/res'), os.path.join(res_out, 'app.zip'))
    ids = os.path.join(res_out, 'stable-ids.txt')
    stable_ids(ids)
    symbols_path = os.path.join(res_out, 'R.txt')
    cmd = ['aapt2', 'link', '-o', os.path.join(res_out, 'app.apk'), '-I', FRAMEWORK,
           '--manifest', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '--java', r_out, '--output-text-symbols', symbols_path, '--non-final-ids',
           '--auto-add-overlay', '--stable-ids', ids,
           '--extra-packages', ':'.join(EXTRA_R_PACKAGES)]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for _, flat in libs:
        if flat:
            cmd += ['-R', flat]
    if app_flat:
        cmd += ['-R', app_flat]
    run(*cmd)
    symbols = read_symbols(symbols_path)
    packages = {}
    for d, _ in libs:
        rtxt = os.path.join(d, 'R.txt')
        manifest = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.getsize(rtxt):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        entries = packages.setdefault(package, set())
        for line in open(rtxt):
            parts = line.split()
            if len(parts) >= 3:
                entries.add((parts[1], parts[2]))
    for package, entries in packages.items():
        if package != APP and package not in EXTRA_R_PACKAGES:
            write_library_r(package, entries, symbols, r_out)


def test_config():
    d = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'test_config.properties'), 'w').write(
        'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
            os.path.join(ROOT, 'src/main/AndroidManifest.xml'), os.path.join(ROOT, 'src/main/assets'),
            os.path.join(T, 'res/app.apk'), APP))


if __name__ == '__main__':
    link_sources()
    resources()
    test_config()
