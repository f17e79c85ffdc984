#!/usr/bin/env python3
"""Fills out-of-build.txt by compiling to a fixed point: every file of src/main/java that fails to
compile (Kotlin first, then javac) goes on the list, until the rest compiles; then each test of
src/test/java that fails to compile against it goes on the list as "test/<path>". Lines above the marker
are kept as they are. Usage: build/fixpoint.py [--reset] [extra mvn args]
--reset starts from the whole tree (every listed file below the marker back in)."""
import glob, os, re, shutil, subprocess, sys

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
lst = os.path.join(base, "out-of-build.txt")
MARK = "# --- not yet compiling (written by build/fixpoint.py) ---"
staged = os.path.join(base, "target", "staged-src") + "/"
staged_test = os.path.join(base, "target", "staged-src-test") + "/"
err = re.compile(r"^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))(?::|: )[\[(]\d")

def read():
    head, auto = [], []
    if os.path.exists(lst):
        cur = head
        for line in open(lst).read().splitlines():
            if line.strip() == MARK:
                cur = auto; continue
            cur.append(line)
    return head, [l for l in auto if l.strip() and not l.startswith("#")]

def write(head, auto):
    with open(lst, "w") as f:
        f.write("\n".join(head).rstrip("\n") + "\n" + MARK + "\n")
        f.write("".join(p + "\n" for p in sorted(set(auto))))

head, auto = read()
args = sys.argv[1:]
if args[:1] == ["--reset"]:
    auto, args = [], args[1:]
for it in range(1, 60):
    write(head, auto)
    # no class of an earlier round may stand in: a fresh target/classes (the AARs are unpacked again)
    shutil.rmtree(os.path.join(base, "target", "classes"), ignore_errors=True)
    shutil.rmtree(os.path.join(base, "target", "test-classes"), ignore_errors=True)
    for marker in glob.glob(os.path.join(base, "target", "aar", "*", ".unpacked")):
        os.remove(marker)
    r = subprocess.run(["mvn", "-B", "-o", "test-compile", *args], cwd=base, capture_output=True, text=True)
    bad, elsewhere = set(), set()
    for line in r.stdout.splitlines():
        m = err.match(line)
        if not m:
            continue
        p = m.group(1)
        if p.startswith(staged_test):
            bad.add("test/" + p[len(staged_test):])
        elif p.startswith(staged):
            bad.add(p[len(staged):])
        else:
            elsewhere.add(line)
    if elsewhere:
        print("errors outside src/main/java (fix them first):\n" + "\n".join(sorted(elsewhere)[:50]))
        sys.exit(1)
    print(f"round {it}: {len(bad)} failing files", flush=True)
    if not bad:
        if r.returncode != 0:
            print(r.stdout[-5000:]); sys.exit(1)
        break
    auto += sorted(bad)
write(head, auto)
print(f"out-of-build.txt: {len(set(auto))} files listed by the fixpoint")
