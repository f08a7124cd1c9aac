#!/usr/bin/env bash
# Unpacks the support library's AARs into target/classes, makes R with Debian's aapt from
# src/main/res and the AARs' resources, and compiles R and stubs/ into target/classes.
# $1: the android-all jar to compile against.
set -e
cd "$(dirname "$0")"
aars=target/aars; gen=target/generated-sources/r; classes=target/classes
rm -rf target/aar "$gen"; mkdir -p target/aar "$gen" "$classes"
res=(); packages=()
for aar in "$aars"/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
javac -nowarn -encoding UTF-8 -source 8 -target 8 -cp "$1:$classes" -d "$classes" \
  $(find "$gen" stubs -name '*.java')
