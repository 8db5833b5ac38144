/*
 * Runs the whole summary pipeline from an IDE with fixed HDFS paths and settings instead of parsed
 * arguments: the static fields are packed into one CommandLineArguments when the class loads, and
 * main hands it to MainRunner.run.
 */
package summary.mapreduce;

import summary.model.CommandLineArguments;

public class EclipseRunner
{
	public static String attrFile = "/user/hadoop/projectAA/summaryTest/pfw/pfw.attr";
	public static String vFile = "/user/hadoop/projectAA/summaryTest/pfw/pfw.v";
	public static String wFile = "/user/hadoop/projectAA/summaryTest/pfw/pfw.w";
	public static String treeFile = "/user/hadoop/projectAA/summaryTest/pfw/pfw.concat";
	public static String plots = "/user/hadoop/projectAA/summaryTest/pfw/pfw.plot";
	public static String methodName = "mpshtckt";
	public static String interestingnessMeasureName = "max_min";
	public static String dFile = "/user/hadoop/projectAA/summaryTest/pfw/pfw.train";
	public static String summaryOutputDirectory = "/user/hadoop/projectAA/summaryTest/outputTest";
	public static String clusterNo = "3";
	public static String vectorDiversityStrategy = "euclidean";
	/**
	 * Arguments are positional and must follow the constructor's parameter order, not the field
	 * order above; the output directory comes first and the cluster count is passed as a string.
	 */
	public static CommandLineArguments cmd = new CommandLineArguments(summaryOutputDirectory, 
			treeFile, wFile, vFile, plots, dFile, attrFile, interestingnessMeasureName, methodName, clusterNo, vectorDiversityStrategy);
	
	public static void main(String[] args) throws Exception
	{
		MainRunner runner = new MainRunner(cmd);
		runner.run();
	}
}
