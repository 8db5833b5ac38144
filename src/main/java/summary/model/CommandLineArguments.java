/*
 * Parses POSIX-style options with Commons CLI into public final fields. Each option takes one
 * argument and none is required, so an option left out gives null. The constructor also turns the
 * names of the interestingness measure, the method and the diversity strategy into objects through
 * their factories.
 */
package summary.model;

import algorithms.interestingness.SinglePlotInterestingnessMeasure;
import algorithms.interestingness.SinglePlotInterestingnessMeasureFactory;
import algorithms.vectordiversity.VectorDiversityStrategy;
import algorithms.vectordiversity.VectorDiversityStrategyFactory;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;

import summary.computation.ComputationAlgorithm;
import summary.computation.ComputationAlgorithmFactory;

public class CommandLineArguments {
	public final String outputFile;
	public final String treeFile;
	public final String wFile;
	public final String vFile;
	public final String plots;
	public final String dFile;
	public final String attrFile;
	public final SinglePlotInterestingnessMeasure interestingnessMeasure;
	public final String interestingnessMeasureName;
	public final ComputationAlgorithm method;
	public final String methodName;
	public final int noOfClusters;// used in kmeans algorithm
	public final String diversityStrategyName;
	public final VectorDiversityStrategy diversityStrategy;

	/**
	 * These names must match the literal strings used in prepareOptions; if one differs,
	 * getOptionValue for it always returns null.
	 */
	private static final String _OUTPUTFILE = "outputfile";
	private static final String _TREEFILE = "treefile";
	private static final String _WFILE = "wfile";
	private static final String _VFILE = "vfile";
	private static final String _PLOTS = "plots";
	private static final String _DFILE = "dfile";
	private static final String _ATTRFILE = "attrfile";
	private static final String _INTERESTINGESS_MEASURE = "interestingness";
	private static final String _METHOD = "method";
	private static final String _NOOFCLUSTERS = "noOfClusters";
	private static final String _DIVERSITY_STRATEGY = "diversity";

	/**
	 * An option not declared in prepareOptions makes parse throw a ParseException. Non-option
	 * arguments left over after the options are never read.
	 */
	public static CommandLineArguments parseCommandLineArgs(String args[])
			throws ParseException {
		Options options = prepareOptions();
		PosixParser parser = new PosixParser();
		CommandLine cmd = parser.parse(options, args);
		// Every argument is a String, so passing them in a different order than the constructor's
		// parameters still compiles but fills the wrong fields.
		return new CommandLineArguments(
				cmd.getOptionValue(_OUTPUTFILE), cmd.getOptionValue(_TREEFILE),
				cmd.getOptionValue(_WFILE), cmd.getOptionValue(_VFILE),
				cmd.getOptionValue(_PLOTS), cmd.getOptionValue(_DFILE),
				cmd.getOptionValue(_ATTRFILE),
				cmd.getOptionValue(_INTERESTINGESS_MEASURE),
				cmd.getOptionValue(_METHOD),
				cmd.getOptionValue(_NOOFCLUSTERS),
				cmd.getOptionValue(_DIVERSITY_STRATEGY));
	}

	/**
	 * The k-means options may be left out by the programs that do not cluster: a missing clusterNo
	 * gives 0 and a missing diversity strategy null; a non-numeric clusterNo throws
	 * NumberFormatException.
	 */
	public CommandLineArguments(String outputfile, String treefile,
			String wfile, String vfile, String plots, String dfile,
			String attrfile, String interestinnessMeasureName,
			String methodName, String clusterNo, String diversityStrategyName) {
		outputFile = outputfile;
		treeFile = treefile;
		wFile = wfile;
		vFile = vfile;
		this.plots = plots;
		dFile = dfile;
		attrFile = attrfile;
		// The factories receive the names as given, so a measure or method left out passes null to
		// them.
		interestingnessMeasure = SinglePlotInterestingnessMeasureFactory
				.createSinglePlotInterestingnessMeasure(interestinnessMeasureName);
		this.interestingnessMeasureName = interestinnessMeasureName;
		method = ComputationAlgorithmFactory.create(methodName);
		this.methodName = methodName;
		// "5" gives 5 and a missing value gives 0.
		noOfClusters = clusterNo == null ? 0 : Integer.parseInt(clusterNo);
		this.diversityStrategyName = diversityStrategyName;
		// Unlike the measure and the method, the diversity factory is called only when a name was
		// given.
		diversityStrategy = diversityStrategyName == null ? null : VectorDiversityStrategyFactory
				.createVectorDiversityStrategy(diversityStrategyName);
	}

	/**
	 * OptionBuilder keeps its pending settings in static state, so each group of withArgName,
	 * hasArg and withDescription calls applies to the next create call, which clears them. Moving
	 * a call into another group attaches it to the wrong option.
	 */
	@SuppressWarnings("static-access")
	private static Options prepareOptions() {
		Options options = new Options();
		// The argument name only shows up in generated help text and does not affect parsing.
		OptionBuilder.withArgName("file");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Use the given file as attribute file");
		options.addOption(OptionBuilder.create("attrfile"));

		OptionBuilder.withArgName("file");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Use the given file as data file");
		options.addOption(OptionBuilder.create("dfile"));

		OptionBuilder.withArgName("file");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("Read plot description form the given file");
		options.addOption(OptionBuilder.create("plots"));

		OptionBuilder.withArgName("file");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("Read visualization points from the given file");
		options.addOption(OptionBuilder.create("vfile"));

		OptionBuilder.withArgName("file");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("Read bucket specification from the given file");
		options.addOption(OptionBuilder.create("wfile"));

		OptionBuilder.withArgName("inerestingness measure");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Interestingness Measure");
		options.addOption(OptionBuilder.create("interestingness"));

		OptionBuilder.withArgName("computation algorithm");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Computation algorithm");
		options.addOption(OptionBuilder.create("method"));

		OptionBuilder.withArgName("file");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Read trees from the given file");
		options.addOption(OptionBuilder.create("treefile"));

		OptionBuilder.withArgName("file");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Use the given file for output");
		options.addOption(OptionBuilder.create("outputfile"));

		OptionBuilder.withArgName("no of clusters");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("The number of initial clusters used in k-means clustering");
		options.addOption(OptionBuilder.create("noOfClusters"));

		OptionBuilder.withArgName("diversity strategy");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("diversity strategy");
		options.addOption(OptionBuilder.create("diversity"));

		// No option is marked required, so an empty argument list parses without error and every
		// value is null.
		return options;
	}
}
