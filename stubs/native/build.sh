#!/bin/sh
# Builds the stand-ins for the cloud SDK's native libraries (libmtc.so, libzmf.so) and the speech-to-text
# engine's (libsherpa-onnx-jni.so) with gcc for this machine into the given directory, which the tests name in java.library.path.
# Usage: stubs/native/build.sh OUTDIR
set -e
out=${1:?usage: build.sh OUTDIR}
src=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
for lib in mtc zmf sherpa-onnx-jni; do
  # (mtc: each call from Java under its lock, see mtc.c)
  gcc -shared -fPIC -O2 -Wall -Wno-unused-parameter $([ $lib = mtc ] && echo -finstrument-functions) -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/lib$lib.so" "$src/$lib.c"
done
