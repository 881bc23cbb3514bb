#!/bin/bash
# Android build steps Maven cannot do itself. Run by exec-maven-plugin in generate-sources.
# Usage: android-prep.sh <project.basedir> <project.build.directory>
#  0. the Jetifier rewrites the support-library AAR (AHBottomNavigation 2.2.0) to AndroidX
#  1. unpack every AAR that maven-dependency-plugin copied to target/aar-files (main) and
#     target/test-aar-files (test-only, e.g. androidx.test:monitor) into target/aars/<name>/
#  2. put each AAR's classes.jar (+ libs/*.jar) contents into target/classes or target/test-classes
#  3. aapt (aapt1, Debian): R.java for cz.upol.dod and every library package + target/resources.ap_
#     (with src/main/assets and the libraries' assets, which Robolectric reads from it)
set -euo pipefail
BASE=$1; T=$2
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r

unpack() { # <aar dir> <unpack root> <classes dest>
  local src=$1 root=$2 dest=$3 a n
  mkdir -p "$root" "$dest"
  shopt -s nullglob
  for a in "$src"/*.aar; do
    n=$(basename "$a" .aar)
    rm -rf "${root:?}/$n"; mkdir -p "$root/$n"
    unzip -q -o "$a" -d "$root/$n"
    for j in "$root/$n/classes.jar" "$root/$n"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
  done
  shopt -u nullglob
}
jet_cp=$(printf "$T/tools/%s.jar:" jetifier-processor jetifier-core asm asm-util asm-analysis asm-tree asm-commons jdom2 gson kotlin-stdlib)
for a in "$T"/aar-files/ahbottomnavigation-*.aar; do
  java -cp "$jet_cp" "$BASE/scripts/Jetify.java" "$a" "$a.x" && mv "$a.x" "$a"
done
unpack "$T/aar-files" "$T/aars" "$T/classes"
unpack "$T/test-aar-files" "$T/test-aars" "$T/test-classes"

rm -rf "$GEN"; mkdir -p "$GEN"
res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$T"/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'cz.upol.dod' | paste -sd: -)
rm -rf "$T/assets"; mkdir -p "$T/assets"
for d in "$T"/aars/*/assets "$BASE/src/main/assets"; do
  [ -d "$d" ] && cp -r "$d/." "$T/assets/"
done
assets=(-A "$T/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${assets[@]}" \
  -I "$FW" \
  "${res_args[@]}" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_"
