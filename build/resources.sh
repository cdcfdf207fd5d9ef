#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (and target/test-aars), puts their classes
# where javac and surefire see them, and links the app's resources with theirs through Debian's
# aapt: target/generated-sources/r gets R for the app and for every package whose R the code or an
# AAR imports, and target/resources.ap_ is what Robolectric loads.
# Usage: resources.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)

# Packages of the app's own code whose R the files import.
packages="com.gallafen.nplayer:com.gallafen.playview:com.hyphenate.easeui:com.huawei.updatesdk:com.qq.e:unnamed"

unpack() { # $1 folder of AARs, $2 where their classes go
  local aar name dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    rm -rf "$dir"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
    for lib in "$dir"/libs/*.jar; do
      [ -e "$lib" ] && (cd "$2" && jar xf "$lib")
    done
    rm -rf "$2/META-INF"
  done
}

rm -rf "$target/aar"
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

# aapt 1 reads neither some aapt 2 syntax nor forward @id references: mend the unpacked copies.
res_args=()
for dir in "$target"/aar/*/; do
  name=$(basename "$dir")
  [ -f "$target/aars/$name.aar" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    res_args+=(-S "$dir/res")
  fi
done

rm -rf "$target/generated-sources/r"
# One folder deeper than the source root, so that the pom's exclusion of the given com/gallafen/nplayer/R.java
# does not match the generated one.
mkdir -p "$target/generated-sources/r/app"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -S "$root/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -J "$target/generated-sources/r/app" \
  --extra-packages "$packages" \
  -F "$target/resources.ap_"
