#!/usr/bin/env bash
# Called by the pom's antrun execution: resources.sh JDK_BIN AAR...
# Unpacks each AAR, puts its classes into target/classes, links its resources with src/main/res
# into target/resources.ap_ and compiles the R classes that the AARs' code reads.
set -e
jdk=$1
shift
out=target/aar
rm -rf "$out" target/r
mkdir -p "$out/flat" target/classes
overlays=()
for aar in "$@"; do
    dir=$out/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && "$jdk/jar" xf "$aar")
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir.zip"
        overlays+=(-R "$dir.zip")
    fi
    (cd target/classes && "$jdk/jar" xf "../../$dir/classes.jar")
done
aapt2 compile --dir src/main/res -o "$out/app.zip"
aapt2 link -o target/resources.ap_ --manifest src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay "$out/app.zip" "${overlays[@]}" \
    --java target/r --custom-package androidx.appcompat --extra-packages androidx.core:androidx.appcompat.resources
"$jdk/javac" -nowarn -d target/classes $(find target/r -name R.java)
