#!/bin/sh
# Unpacks the AARs that Maven copied, puts their classes on the class paths and runs Debian's aapt:
# R for the app and for each library package with resources, and the resource file Robolectric reads.
# Arguments: <dir of copied AARs> <target dir> <framework-res.apk> <resource apk to write>
set -e
aars=$1 target=$2 framework=$3 apk=$4
res='' packages=''
for aar in $(find "$aars" -name '*.aar' | sort); do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
  fi
  case "$aar" in */androidx/test/*) classes=$target/test-classes test=1 ;; *) classes=$target/classes test= ;; esac
  mkdir -p "$classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
  done
  rm -rf "$classes/META-INF"
  if [ -z "$test" ] && [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res -I "$framework" -F "$apk" \
  --extra-packages "${packages#:}"
