#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied
# every AAR into target/aar/{main,test}/<artifact>.aar.
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into
#     target/classes (main-scope AARs) or target/test-aar-classes (test-only AARs);
#  2. compiles the app's res plus every AAR's res with Debian's aapt into target/resources.ap_
#     and generates R.java for the app package and for every AAR package (--extra-packages).
set -euo pipefail
base="${1:?basedir}"
tgt="$base/target"
fw="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # $1 = folder of *.aar files copied by maven-dependency-plugin: unzip each into <name>/
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
      # AARs are built by aapt2; rewrite the two aapt2-only forms that Debian's aapt (v1) rejects:
      #  <id name="x"/>                      -> <item type="id" name="x"/>
      #  <attr format="..." name="android:x"/> -> <attr name="android:x"/> (aapt1: "already defined")
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        #  forward references to ids of the same layout: "@id/x" -> "@+id/x"
        find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    fi
  done
}
extract() { # $1 = aar dir root, $2 = destination class dir
  unpack "$1"
  mkdir -p "$2"
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then (cd "$2" && jar xf "$j"); fi
    done
  done
}
extract "$tgt/aar/main" "$tgt/classes"
# test-only AARs (androidx.test:monitor...): surefire's additionalClasspathElements
if [ -d "$tgt/aar/test" ]; then extract "$tgt/aar/test" "$tgt/test-aar-classes"; fi

res_args=(-S "$base/src/main/res")
# the embedded stories widget (com.fentavio.storyly) reads its own R; the app code reads the R of
# libraries as if it were its own (com.clevertap.android.sdk.R.id.container, Razorpay's
# R.id.progressBar, Tooltip's R.id.image), and the numberpicker stand-in reads its own R
pkgs=(com.fentavio.storyly com.clevertap.android.sdk com.razorpay com.tooltip com.travijuu.numberpicker.library)
for d in "$tgt"/aar/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "${d}res")
  fi
  # every AAR package gets an R class: its classes.jar references <package>.R at run time
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$tgt/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$fw" \
  -J "$tgt/generated-sources/r" \
  -F "$tgt/resources.ap_" \
  --extra-packages "$extra"
# R classes: ~40 packages x the full id set; compile them here so kotlinc need not parse them.
mkdir -p "$tgt/classes"
find "$tgt/generated-sources/r" -name R.java > "$tgt/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 8 -d "$tgt/classes" @"$tgt/r-sources.txt"
