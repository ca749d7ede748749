#!/bin/bash
# Run by the pom before compiling: unpacks the library AARs that Maven copied to target/aar-files,
# puts their classes on the class path (target/classes), and compiles src/main/res with each AAR's
# res through Debian's aapt into the R classes of the app and of every library, and into the
# resource APK that Robolectric reads through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r target/test-classes/com/android/tools
resources=() packages=()
for aar in target/aar-files/*.aar; do
	dir=target/aar/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$dir"
	[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
	[ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && resources+=(-S "$dir/res")
	packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=talsato.talsato\n' \
	"$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" >target/test-classes/com/android/tools/test_config.properties
