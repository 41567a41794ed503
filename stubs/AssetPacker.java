/*
 * Build step, not part of the game: packs the game's data (stubs/data, plain JSON standing in for the
 * data the game's own build ships) into the asset folder that aapt puts into the APK. The names the
 * code reads them under are asked of the compiled code itself, so they are never written down here.
 * Usage: java -cp <classes> stubs/AssetPacker.java <data dir> <asset dir>
 */
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class AssetPacker {

	public static void main(String[] args) throws Exception {
		Path data = Paths.get(args[0]);
		Path assets = Paths.get(args[1]);
		Files.createDirectories(assets);
		Class<?> constants = Class.forName("com.melnorio.sdk.payui.SdkConstants");
		copy(data.resolve("uitable.json"), assets, (String) constants.getField("uiConfigName").get(null));
		copy(data.resolve("pushdefault.json"), assets, (String) constants.getField("defaultConfigName").get(null));
		Method payPoints = Class.forName("com.melnorio.yyjdd.BaseConfigs").getDeclaredMethod("getConfigFileName");
		payPoints.setAccessible(true);
		copy(data.resolve("paypoints.json"), assets, (String) payPoints.invoke(null));
		String argsName = (String) Class.forName("com.zmini.tools.base.JArgsInfo").getField("ARGS_ASSET").get(null);
		copy(data.resolve("jargsinfo.json"), assets, argsName);
	}

	private static void copy(Path from, Path dir, String name) throws Exception {
		Files.copy(from, dir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
	}
}
