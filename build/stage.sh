#!/usr/bin/env bash
# The staged build: copy src/main/java to <dest>, less the files named in <list> (one path a line,
# relative to src/main/java; '#' starts a comment). With the list "none", everything is copied.
set -euo pipefail
base=$1; dest=$2; list=$3
rm -rf "$dest"; mkdir -p "$dest"
cp -r "$base/src/main/java/." "$dest/"
if [ "$list" != none ] && [ -f "$list" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | while IFS= read -r f; do
    if [ -n "$f" ]; then rm -f "$dest/$f"; fi
  done
fi
echo "stage.sh: $(find "$dest" -name '*.java' -o -name '*.kt' | wc -l) source files in the build"
