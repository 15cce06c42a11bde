#!/usr/bin/env bash
# Prepares the Android side of the Maven build: the AARs' classes on the class paths, the sources
# that the build compiles, the resource APK and R classes (Debian's aapt), and Robolectric's config.
# Usage: android-prep.sh BASEDIR TARGET PACKAGE "PRIORITY AARS" EXCLUDED_LIST APP_BINDING_MAPPER
set -euo pipefail
base=$1 target=$2 package=$3 priority=$4 excluded=$5 mapper=$6
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target"
cd "$target"

# 1. A change in the AAR set wipes what was built from the old one.
fingerprint=$(cd "$target" && ls -l aar-main aar-all 2>/dev/null | md5sum | cut -d' ' -f1)
if [ "$(cat aar.fingerprint 2>/dev/null)" != "$fingerprint" ]; then
  rm -rf aar aar-classes classes test-classes android-prep maven-status
  echo "$fingerprint" > aar.fingerprint
fi
mkdir -p aar aar-classes test-classes android-prep

# 2. Unpack each AAR, rewrite its res/ for aapt v1, and put its classes on the class path.
unpack() {  # AAR_FILE CLASSES_DIR
  local name dir
  name=$(basename "$1" .aar)
  dir=aar/$name
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  [ -d "$dir/res" ] && python3 "$base/tools/fix_res.py" "$dir/res"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" || true
  done
  touch "$dir/.done"
}
for aar in aar-main/*.aar; do unpack "$aar" aar-classes; done
for aar in aar-all/*.aar; do
  [ -f "aar-main/$(basename "$aar")" ] || unpack "$aar" test-classes
done

# 3. The sources the build compiles: src/main/java less the excluded list.
grep -v '^\s*\(#\|$\)' "$excluded" | sed 's/\s*#.*//; s/\s*$//; s|^|./|' > android-prep/excluded.txt || true
rm -rf build-src; mkdir -p build-src
(cd "$base/src/main/java" && tar cf - --exclude-from="$target/android-prep/excluded.txt" .) | tar xf - -C build-src

# The application-wide data-binding mapper that the data-binding build step generates: it joins
# the app's own mapper once that is in the build.
gen=generated-sources/databinding/androidx/databinding
mkdir -p "$gen"
add=
[ -f "build-src/${mapper//.//}.java" ] && add="addMapper(new $mapper());"
printf 'package androidx.databinding;\n\nfinal class DataBinderMapperImpl extends MergedDataBinderMapper {\n    DataBinderMapperImpl() {\n        %s\n    }\n}\n' "$add" > "$gen/new.txt"
cmp -s "$gen/new.txt" "$gen/DataBinderMapperImpl.java" || cp "$gen/new.txt" "$gen/DataBinderMapperImpl.java"
rm -f "$gen/new.txt"

# 4. Resources: the app's first, then the priority AARs, then the rest (the first -S wins).
res_args=(-S "$base/src/main/res")
for p in $priority; do
  for d in aar/"$p"-*/res; do [ -d "$d" ] && res_args+=(-S "$d"); done
done
for d in aar/*/res; do
  skip=
  for p in $priority; do case "$d" in aar/"$p"-*) skip=1;; esac; done
  [ -z "$skip" ] && res_args+=(-S "$d")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf android-prep/r-new; mkdir -p android-prep/r-new
aapt package -f --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" "${res_args[@]}" "${assets[@]}" -m -J android-prep/r-new -F app-res.apk

# 5. R classes: the app's R with non-final nested classes, and an R for every AAR package that
#    extends it, so that library bytecode and library-qualified names resolve to the app's ids.
pkgdir=android-prep/r-new/${package//.//}
sed -i 's/public static final class/public static class/' "$pkgdir/R.java"
classes=$(grep -o 'public static class [a-z]*' "$pkgdir/R.java" | awk '{print $4}')
for manifest in aar/*/AndroidManifest.xml; do
  [ -d "$(dirname "$manifest")/res" ] || continue
  lib=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
  [ -z "$lib" ] || [ "$lib" = "$package" ] && continue
  out=android-prep/r-new/${lib//.//}
  mkdir -p "$out"
  {
    echo "package $lib;"
    echo "public final class R {"
    for c in $classes; do echo "  public static final class $c extends $package.R.$c {}"; done
    echo "}"
  } > "$out/R.java"
done
rm -rf android-prep/r; mv android-prep/r-new android-prep/r
find android-prep/r -name R.java > android-prep/r-sources.txt

# Every build starts from the libraries' classes alone, so that no class left from an earlier build
# (of a file now kept out) can stand in for its source.
rm -rf classes maven-status
cp -al aar-classes classes
javac -nowarn -d classes @android-prep/r-sources.txt

# 6. Robolectric reads the resource APK and the manifest from this file on the test class path.
mkdir -p test-classes/com/android/tools
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$target/app-res.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$package
EOF
