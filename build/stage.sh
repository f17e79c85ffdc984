#!/usr/bin/env bash
# The staged build: copy src/main/java to <dest>, less the files named in <list> (one path a line,
# relative to src/main/java; '#' starts a comment). With the list "none", everything is copied.
# Tests wait the same way: a line "test/<path>" (relative to src/test/java) keeps that test out of
# <dest>-test, the copy of src/test/java that the build compiles, while its subject is out of the build.
set -euo pipefail
base=$1; dest=$2; list=$3
rm -rf "$dest" "$dest-test"; mkdir -p "$dest" "$dest-test"
cp -r "$base/src/main/java/." "$dest/"
[ -d "$base/src/test/java" ] && cp -r "$base/src/test/java/." "$dest-test/"
if [ "$list" != none ] && [ -f "$list" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | while IFS= read -r f; do
    case "$f" in
      "") ;;
      test/*) rm -f "$dest-test/${f#test/}" ;;
      *) rm -f "$dest/$f" ;;
    esac
  done
fi
echo "stage.sh: $(find "$dest" -name '*.java' -o -name '*.kt' | wc -l) source files in the build"
