#!/usr/bin/env bash
# Unpacks AAR classes into target/classes and packages the app's resources with Debian's aapt,
# making an R class for the manifest package and for every other package the sources take R from.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools src/main/assets
res=(-S src/main/res)
pk=()
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then
    unzip -qqo "$d/classes.jar" -x 'META-INF/*' -d $T/classes && touch "$d/.unpacked"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pk+=("$p")
done
# ARouter predates androidx: jetify its runtime (in place) and its annotation processor (given as $1; the patched
# classes go ahead of its jar on the compile classpath, where javac finds the processor).
java tools/Jetify.java $T/classes $T/classes/com/alibaba/android/arouter "$1"
app=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
# Packages the code imports R (or names R in full) from, less those whose R.java the sources hold.
own=$(grep -rlE '^(public )?(final )?class R \{' src/main/java stubs 2>/dev/null | xargs -r grep -h '^package ' | sed -E 's/package ([^;]+);/\1/')
for p in $(grep -rhoE '^import [a-z0-9_.]+\.R;|\b(com|butterknife)\.[a-z0-9_.]+\.R\.[a-z]+\.' src/main/java stubs \
    | sed -E 's/^import //; s/\.R[;.].*//' | sort -u); do
  [ "$p" = "$app" ] && continue
  echo "$own" | grep -qx "$p" && continue
  pk+=("$p")
done
extra=$(printf '%s\n' "${pk[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "$extra"
# ButterKnife's R2 (a module's ids as constants for annotations) is aapt's R of that package under the name R2.
for p in $(grep -rhoE '^import [a-z0-9_.]+\.R2;' src/main/java | sed -E 's/^import //; s/\.R2;//' | sort -u); do
  d=$T/generated-sources/r/${p//.//}; sed -E 's/^public final class R \{/public final class R2 {/' $d/R.java > $d/R2.java
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$app
P
