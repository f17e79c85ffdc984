#!/usr/bin/env bash
# Compiles the given .java/.kt files (or folders), plus all of stubs/, against the libraries and the last
# good build's classes (target/classes), in a private temp dir, and prints the errors. It never touches
# target/. Usage: build/check.sh [-k] path...   (-k keeps the output dir and prints it)
# STUBS="stubs/a stubs/b" limits the stubs compiled along to those folders (default: all of stubs/).
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
keep=0; [ "${1:-}" = -k ] && { keep=1; shift; }
m2=${M2_REPO:-$HOME/.m2/repository}
cpfile=$base/target/classpath.txt
[ -f "$cpfile" ] || (cd "$base" && mvn -B -q -o dependency:build-classpath -Dmdep.outputFile="$cpfile" >/dev/null)
cp=$(cat "$cpfile"):$base/target/classes
out=$(mktemp -d /tmp/check.XXXXXX)
files=$(mktemp)
{ find "${@}" ${STUBS:-$base/stubs} "$base/target/generated-sources/r" -type f \( -name '*.java' -o -name '*.kt' \) 2>/dev/null; } | sort -u > "$files"
kt=$(grep '\.kt$' "$files" || true)
rc=0
if [ -n "$kt" ]; then
  k=$m2/org/jetbrains
  kcp=$k/kotlin/kotlin-compiler/2.1.0/kotlin-compiler-2.1.0.jar:$k/annotations/13.0/annotations-13.0.jar:$k/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar:$k/kotlin/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar:$k/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$k/kotlin/kotlin-daemon-embeddable/2.1.0/kotlin-daemon-embeddable-2.1.0.jar:$k/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$k/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar
  java -Xmx3g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
    -Xnullability-annotations=@android.annotation:warn -Xfriend-paths=$base/target/classes -Xjava-source-roots=$base/stubs -nowarn -cp "$cp" -d "$out" $(cat "$files") 2>&1 | grep -v "^warning" || true
  [ -n "$(ls -A "$out")" ] || rc=1
fi
java_files=$(grep '\.java$' "$files" || true)
if [ -n "$java_files" ]; then
  javac -nowarn -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW --release 17 -proc:none -cp "$out:$cp" -d "$out" $java_files 2>&1 | grep -v '^Note:'
  [ "${PIPESTATUS[0]}" = 0 ] || rc=1
fi
rm -f "$files"
if [ $keep = 1 ]; then echo "output: $out"; else rm -rf "$out"; fi
exit $rc
