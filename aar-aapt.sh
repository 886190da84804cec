#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: unpacks the AARs that maven-dependency-plugin
# copied (classes into target/classes or target/test-classes) and runs Debian's aapt, which
# makes R for the app and each AAR's package, and the resource package Robolectric reads.
set -euo pipefail
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

explode() {
  local aar dir jar
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qq -o "$jar" -d "$2"; fi
    done
  done
}
mkdir -p "$T/classes" "$T/test-classes"
explode "$T/aar" "$T/classes"
explode "$T/aar-test" "$T/test-classes"

res=() pkgs=()
for dir in "$T"/aar/*/; do
  if [ -n "$(ls -A "${dir}res" 2>/dev/null)" ]; then
    res+=(-S "${dir}res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)")
  fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" \
  -F "$T/app.ap_"
