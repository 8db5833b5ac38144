/*
 * Builds every Plot described by a plots file and indexes them by plot id. Each file line names a
 * plot id, its summary attributes and optional BNS attributes; loadPlot expands it into one Plot
 * per combination of BNS buckets, and that combination's index becomes the sub-plot id. The
 * summary and BNS attribute sets are loaded before the plots, since line parsing looks names up in
 * them. Plots are kept both in load order and grouped per id, and both structures hold the same
 * Plot objects.
 */
package summary.model.plot;

import algorithms.interestingness.SinglePlotInterestingnessMeasure;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.hadoop.fs.FileSystem;

import summary.model.CombinationsIterator;
import summary.model.Utils;
import summary.model.metadata.MetaData;

public class PlotSet {
	/**
	 * All plots in load order; print and getPlot(int,int) scan it.
	 */
	ArrayList<Plot> plots;
	/**
	 * The same plots grouped by plot id; a repeated id in the file appends to the existing list.
	 */
	HashMap<Integer, ArrayList<Plot>> plotsByPlotId;
	SummaryAttributes summaryAttributes;
	BNSAttributes bnsAttributes;
	
	public PlotSet(String visualizationPointsFile, String BNSBucketsFile, String plotsFile, SinglePlotInterestingnessMeasure interestingnessMeasure, MetaData metaData) throws IOException{
		plots = new ArrayList<Plot>();
		plotsByPlotId = new HashMap<Integer, ArrayList<Plot>>();
		summaryAttributes = new SummaryAttributes(visualizationPointsFile, metaData);
		bnsAttributes = new BNSAttributes(BNSBucketsFile, metaData);
		BufferedReader plotsFileReader = Utils.getBufferedReader(plotsFile);
		loadPlots(plotsFileReader, interestingnessMeasure);
		plotsFileReader.close();
	}
	
	public PlotSet(FileSystem hdfs, String visualizationPointsFile, String BNSBucketsFile, String plotsFile, SinglePlotInterestingnessMeasure interestingnessMeasure, MetaData metaData) throws IOException{
		plots = new ArrayList<Plot>();
		plotsByPlotId = new HashMap<Integer, ArrayList<Plot>>();
		summaryAttributes = new SummaryAttributes(hdfs, visualizationPointsFile, metaData);
		bnsAttributes = new BNSAttributes(hdfs, BNSBucketsFile, metaData);
		BufferedReader plotsFileReader = Utils.getBufferedReader(hdfs, plotsFile);
		loadPlots(plotsFileReader, interestingnessMeasure);
		plotsFileReader.close();
	}
	
	/**
	 * Reuses attribute sets loaded elsewhere; unlike the other constructors it leaves closing the
	 * reader to the caller.
	 */
	public PlotSet(BufferedReader plotsFileReader, SummaryAttributes summaryAttributes, BNSAttributes bnsAttributes,
			SinglePlotInterestingnessMeasure interestingnessMeasure)
			throws IOException {
		plots = new ArrayList<Plot>();
		plotsByPlotId = new HashMap<Integer, ArrayList<Plot>>();
		this.summaryAttributes = summaryAttributes;
		this.bnsAttributes = bnsAttributes;
		loadPlots(plotsFileReader, interestingnessMeasure);
	}

	/**
	 * Loads all plots from the plotsFileReader
	 */
	private void loadPlots(BufferedReader plotsFileReader, SinglePlotInterestingnessMeasure interestingnessMeasure) throws IOException{
		String line = plotsFileReader.readLine(); 
		// Reading stops at end of stream or at a line equal to E-OF in any letter case; lines
		// after it are not read.
		while (line!=null && !line.equalsIgnoreCase("E-OF")){
			loadPlot(line, interestingnessMeasure);
			line = plotsFileReader.readLine();
		}
	}
	
	private void loadPlot(String line, SinglePlotInterestingnessMeasure interestingnessMeasure){
		// Expected line form is plotId:summaryNames[:bnsNames] with comma-separated names, for
		// example 7:age,income:region.
		String[] splits = line.split(":");
		int plotId = Integer.parseInt(splits[0]);
		SummaryAttribute[] plotSummaryAttributes = summaryAttributes.lookupSummaryAttributes(splits[1].split(","));
		BNSAttribute[] plotBNSAttributes;
		if (splits.length == 2) // plotBNSAttributes is empty
			plotBNSAttributes = new BNSAttribute[0];
		else
			plotBNSAttributes = bnsAttributes.lookupBNSAttributes(splits[2].split(","));
		loadPlot(plotSummaryAttributes, plotBNSAttributes, plotId, interestingnessMeasure);
	}
	
	private void loadPlot(SummaryAttribute[] plotSummaryAttributes, BNSAttribute[] plotBNSAttributes, int plotId, SinglePlotInterestingnessMeasure interestingnessMeasure){
		// Each BNS attribute ranges over bucket indices 0 to numBuckets-1, so attributes with 2
		// and 3 buckets give six plots; with no BNS attributes the do-while still creates the
		// first plot.
		int[] bnsSpace = new int[plotBNSAttributes.length];
		for (int i = 0; i < bnsSpace.length; i++)
			bnsSpace[i] = plotBNSAttributes[i].getNumBuckets() - 1;
		CombinationsIterator counter = new CombinationsIterator(0, bnsSpace);
		do{
			// All sub-plots of one line share the same attribute arrays; only the bucket point and
			// sub-plot id differ.
			addPlot(plotId,new Plot(plotSummaryAttributes, plotId, counter.getCombinationIndex(), plotBNSAttributes, counter.getCurrentCombination(), interestingnessMeasure));
		}while (counter.next());
		
	}
	
	private void addPlot(int plotId, Plot plot){
		if (! plotsByPlotId.containsKey(plotId))
			plotsByPlotId.put(plotId, new ArrayList<Plot>());
		plotsByPlotId.get(plotId).add(plot);
		plots.add(plot);
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		print(sb);
		return sb.toString();
	}
	
	public void print(StringBuffer sb){
		Iterator<Plot> iterator = plots.iterator();
		while (iterator.hasNext()){
			Plot plot = iterator.next();
			plot.print(sb);
			sb.append("==================\n");
		}
	}
	
	public ArrayList<Plot> getPlots(){
		return plots;
	}
	/**
	 * Returns the plot with the passed the id.
	 * If the plot does not exist returns null
	 */
	public Plot getPlot(int plotID, int subPlotID){
		// Linear scan that returns the first match in load order.
		Iterator<Plot> iterator = plots.iterator();
		Plot plot;
		while (iterator.hasNext()){
			plot = iterator.next();
			if (plot.getPlotId() == plotID && plot.getSubPlotId() == subPlotID){
				return plot;
			}
		}
		return null;
	}
	/**
	 * Compares bucket points element by element among the plots of plotID, and returns null as
	 * soon as a plot's point length differs from bucketIDs.
	 */
	public Plot getPlot(int plotID, int[] bucketIDs){
		Iterator<Plot> iterator = getPlots(plotID).iterator();
		Plot p;
		while (iterator.hasNext()){ 
			p = iterator.next();
			int []tempBnsPoints = p.getBnsPoint();
			if(bucketIDs.length != tempBnsPoints.length){
				return null;
			}
			boolean matches = true;
			for (int i = 0; i < tempBnsPoints.length; i++){
				if(tempBnsPoints[i] != bucketIDs[i]){
					matches = false;
					break;
				}
			}
			if (matches)
				return p;
		}
		return null;
	}
	public ArrayList<Plot> getPlots(int plotId){
		// HashMap.get, so an id that was never loaded gives null.
		return plotsByPlotId.get(plotId);
	}
	public Set<Integer> getPlotLineIds(){
		// The map's key view, backed by the map.
		return plotsByPlotId.keySet();
	}
	
	public SummaryAttributes getSummaryAttributes(){
		return summaryAttributes;
	}
	public BNSAttributes getBnsAttributes(){
		return bnsAttributes;
	}
}
