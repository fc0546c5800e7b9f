#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes into target/classes and
# makes R for the app and its libraries with Debian's aapt. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
gen=target/generated-sources/r
mkdir -p target/classes "$gen"
res_args=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
done
packages=android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:com.balysv.materialripple:de.psdev.licensesdialog
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ --extra-packages "$packages"
