#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes onto the class path,
# res/ rewritten for Debian's aapt), then compiles the app's and the libraries' resources with aapt:
# R classes into target/generated-sources/r, the resource apk (with assets) that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=$PWD/target
APP_PACKAGE=com.solvodor.lp
# The app's other code packages that say R.
CODE_PACKAGES=app.atrium:app.hints:com.solvodor.appcore
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=()
packages=$CODE_PACKAGES
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt2 forms that Debian's aapt does not read
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e '
      s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/<attr\s+format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g;
      s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
      s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
    ' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(perl -ne 'print $1 if /package="([^"]*)"/' "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && [ -d "$dir/res" ] && packages="$packages:$pkg"
done

# AARs that only the tests use (robolectric's androidx.test): classes onto the test class path
for aar in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] && continue
  dir=$T/aar/test-$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/test-classes"; done
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -J "$T/generated-sources/r" \
  --extra-packages "$packages" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
