package summary;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Writes the input files of a summary run into a folder and builds the options the mains read.
 */
public class TestFiles {

	public static final String ATTR = "x1: continuous.\nx2: continuous.\ncolor: red,green,blue.\n";

	public static final String DATA = "1.0 5.0 red\n2.0 6.0 green\n3.0 2.0 blue\n4.0 7.0 red\n";

	/** One tree: x2 <= 4 splits on x1 at 2.5, x2 > 4 is a leaf; the four predictions are filled in. */
	public static final String TREE = "0:1.0\ntree 0\nx2 <= 4.0: 4+0 %s\n| x1 <= 2.5: 2+0 %s\n"
			+ "| x1 > 2.5: 2+0 %s\nx2 > 4.0: 4+0 %s\n#\nE-OF\n";

	/**
	 * Fills the predictions in tree order: x2 <= 4 gets 0.5, x1 <= 2.5 gets 0.25, x1 > 2.5 gets
	 * 0.5 and x2 > 4 gets 0.75.
	 */
	public static final String QUARTER_TREE = String.format(TREE, "0.5", "0.25", "0.5", "0.75");

	public static String write(File dir, String name, String content) throws IOException {
		File file = new File(dir, name);
		// An existing file of that name is overwritten.
		Files.writeString(file.toPath(), content);
		return file.getAbsolutePath();
	}

	public static String[] args(File dir, String data, String tree, String plots, String method, String output)
			throws IOException {
		// Keep -noOfClusters and -diversity as the last four entries, because MainGeneratorTest
		// drops exactly those.
		return new String[] {
				"-attrfile", write(dir, "attr", ATTR),
				"-dfile", write(dir, "data", data),
				"-vfile", write(dir, "v", "x1:0,4,3\ncolor:red,green,blue\n"),
				"-wfile", write(dir, "w", "x2:0,8,2\ncolor:red,green,blue\n"),
				"-plots", write(dir, "plots", plots),
				"-treefile", write(dir, "tree", tree),
				"-method", method, "-interestingness", "max_min",
				"-outputfile", new File(dir, output).getAbsolutePath(),
				"-noOfClusters", "2", "-diversity", "euclidean" };
	}
}
