/*
 * Accumulates model predictions for one plot: a grid of summary-attribute visualization points,
 * restricted to one bucket combination of the BNS attributes. updatePlot filters each record by
 * bucket, then puts every grid point into the record and adds model.predict to the matching output
 * cell. getOutput divides those sums by the record count, and printing and interestingness read
 * that averaged copy. addOutput, addCount and the setters let partial sums from elsewhere be
 * merged in, so output and count must always describe the same records.
 */
package summary.model.plot;

import algorithms.interestingness.SinglePlotInterestingnessMeasure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import summary.model.CombinationsIterator;
import summary.model.data.MissingAttributeValue;
import summary.model.data.Record;
import summary.model.metadata.Attribute;
import summary.model.tree.Model;

public class Plot {
	private SummaryAttribute[] summaryAttributes;
	private BNSAttribute[] bnsAttributes;
	private int plotId, subPlotId;
	/**
	 * One bucket index per entry of bnsAttributes, in the same order; isRecordInRange compares
	 * them position by position.
	 */
	private int[] bnsPoint;
	/**
	 * Running sums of predictions, one cell per grid combination, indexed by
	 * CombinationsIterator.getCombinationIndex; they are divided by count only in getOutput.
	 */
	private double[] output;
	private int count = 0;
	private SinglePlotInterestingnessMeasure interestingnessMeasure;
	
	/**
	 * Interestingness value set through setInterestingness.
	 * While it is negative, getInterestingness computes the
	 * value from the output using the interestingness measure.
	 */
	private double singleSummaryInterestingnessValue =-1.0;
	
	public Plot(SummaryAttribute[] plotSummaryAttributes, int _plotId, int _subPlotId, BNSAttribute[] plotBNSAttributes, int[] bnsPoint, SinglePlotInterestingnessMeasure interestingnessMeasure){
		summaryAttributes = plotSummaryAttributes;
		bnsAttributes = plotBNSAttributes;
		plotId = _plotId;
		subPlotId = _subPlotId;
		// Copied, so later changes to the caller's array cannot move this plot to another bucket.
		this.bnsPoint = new int[bnsPoint.length];
		for (int i = 0; i < bnsPoint.length; i++){
			this.bnsPoint[i] = bnsPoint[i];
		}
		// Grid size is the product of point counts: summary attributes with 3 and 4 points give 12
		// cells, and no summary attributes leave one cell.
		int outputlength = 1;
		for (int i = 0; i < plotSummaryAttributes.length; i++){
			outputlength *= plotSummaryAttributes[i].getVisualizationPoints().length;
		}
		output = new double[outputlength];
		this.interestingnessMeasure = interestingnessMeasure;
	}

	public void updatePlot(Record record, Model model){
		// Records from other buckets are skipped entirely and do not raise count.
		if (! isRecordInRange(record)){
			return;
		}
		count++;
		int[] currentPoint;
		int index;
		CombinationsIterator visualizationPointIterator = newVisiualizationPointsIterator();
		// A do-while, so the starting combination is scored before next is asked for more.
		do{
			currentPoint = visualizationPointIterator.getCurrentCombination();
			index = visualizationPointIterator.getCombinationIndex();
			for (int i = 0; i < currentPoint.length; i++){
				// Overwrites values in the record itself; reset runs only once, after every
				// combination has been predicted.
				record.setValue(summaryAttributes[i].getVisualizationPoints()[currentPoint[i]]);
			}
			output[index] += model.predict(record);
		}while (visualizationPointIterator.next());
		record.reset();
	}
	
	/**
	 * Loop over all categorical attributes of the 
	 * summary, verifies that the record directs to 
	 * this plot
	 */
	public boolean isRecordInRange(Record record ){
		// A missing value matches every bucket, so such a record counts in all sub-plots for that
		// attribute; with no BNS attributes every record matches.
		for (int i = 0; i < bnsAttributes.length; i++){
			if (! (record.getValue(bnsAttributes[i].getAttribute()) instanceof MissingAttributeValue) ){
				if ( bnsPoint[i] != bnsAttributes[i].getBucketFor(record.getValue(bnsAttributes[i].getAttribute())))
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns the list of records belonging to this bucket
	 */
	public ArrayList<Record> filterRecords(ArrayList<Record> records){
		ArrayList<Record> recordsInBucket = new ArrayList<Record>();
		Iterator<Record> iterator = records.iterator();
		while (iterator.hasNext()){
			Record record = iterator.next();
			if (isRecordInRange(record))
				recordsInBucket.add(record);
		}
		return recordsInBucket;
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		print(sb);
		return sb.toString();
	}
	
	public String printClusteringFormat(){
		StringBuffer sb = new StringBuffer();
		double[] output = getOutput();
		// Result shape is plotId:b1,b2:v1,v2,...:interestingness, with averaged values in
		// grid-index order.
		sb.append(plotId); sb.append(":");
		for (int i = 0; i < bnsPoint.length; i++)
			sb.append(bnsPoint[i]+",");
		// Removes the trailing comma; an empty bucket point has none.
		if (bnsPoint.length > 0)
			sb.deleteCharAt(sb.length()-1);
		sb.append(":");
		CombinationsIterator iterator = newVisiualizationPointsIterator();
		do{
			sb.append(Double.toString(output[iterator.getCombinationIndex()]));
			sb.append(",");
		}while (iterator.next());
		sb.deleteCharAt(sb.length()-1);
		sb.append(":");
		sb.append(getInterestingness());
		return sb.toString();
	}
	
	public void print(StringBuffer sb){
		double[] output = getOutput();
		sb.append(plotId); sb.append(":"); sb.append(subPlotId); sb.append("\n");
		sb.append("interestingness = ");sb.append(getInterestingness());sb.append("\n");
		sb.append("count = ");sb.append(count);sb.append("\n");
		sb.append(Arrays.toString(bnsPoint));
		sb.append("\n");
		sb.append("[");
		// Bucket descriptions come from each BNS attribute's getBucket, printed after the raw
		// indices.
		if (bnsPoint.length > 0)
		{
			for (int i = 0; i < bnsPoint.length; i++)
			{
				sb.append(bnsAttributes[i].getBucket(bnsPoint[i]));
				sb.append(",");
			}
			sb.deleteCharAt(sb.length()-1);
		}

		sb.append("]");
		sb.append("\n-------------\n");
		CombinationsIterator iterator = newVisiualizationPointsIterator();
		// One line per grid point: the point's values joined by commas, a colon, then its averaged
		// output.
		do{
			int[] currentPoint = iterator.getCurrentCombination();
			for (int i = 0; i < currentPoint.length; i++){
				sb.append(summaryAttributes[i].getVisualizationPoints()[currentPoint[i]].toString());
				sb.append(",");
			}
			sb.deleteCharAt(sb.length()-1);
			sb.append(":");
			sb.append(Double.toString(output[iterator.getCombinationIndex()]));
			sb.append("\n");
		}while (iterator.next());
	}
	
	 public double getInterestingness(){
	    	// A negative stored value means none was set, so the measure is applied to the
	    	// averaged output on each call; setting a negative value restores that.
	    	if (singleSummaryInterestingnessValue < 0)
	    		return interestingnessMeasure.computeInterestingnessValue(getOutput());
	    	else return singleSummaryInterestingnessValue;
	    }
	    
	public void setInterestingness(double interestingness){
	    	singleSummaryInterestingnessValue = interestingness;
	}
	
	private CombinationsIterator newVisiualizationPointsIterator(){
		int[] summarySpace = new int[summaryAttributes.length];
		for (int i = 0; i < summarySpace.length; i++)
			summarySpace[i] = summaryAttributes[i].getVisualizationPoints().length - 1;
		return new CombinationsIterator(0, summarySpace);
	}
	
	public double[] getOutput(){
		// Works on a clone so the sums stay intact; for example sums of 6.0 over count 3 give 2.0.
		// With count 0 the raw sums are returned.
		double[] output = this.output.clone();
		for (int i = 0; i < output.length; i++)
			if (count != 0 )
				output[i] = output[i] / count;
		return  output;
	}

	public int getPlotId() {
		return plotId;
	}

	public int getSubPlotId() {
		return subPlotId;
	}
	
	public int getCount(){
		return count;
	}

	public double[] getUndividedOutput(){
		// Returns the internal sums array itself, so writes to it change this plot.
		return this.output;
	}
	
	public void addCount(int _count){
		this.count += _count;
	}
	
	public void addOutput(double[] _output){
		// Adds cell by cell up to this plot's length, so _output needs at least that many entries
		// in the same grid order.
		for (int i = 0; i < output.length; i++)
			output[i] += _output[i];
	}
	
	public Attribute[] getSummaryAttributes(){
		Attribute[] attributes = new Attribute[summaryAttributes.length];
		for (int i = 0; i < summaryAttributes.length; i++)
			attributes[i] = summaryAttributes[i].getAttribute();
		return attributes;
	}
	
	public int[] getBnsPoint(){
		// Returns the internal array, so callers share this plot's bucket point.
		return bnsPoint;
	}
	
	public void setOutput(double[] output){
		// Replaces the sums array without checking its length against the grid.
		this.output = output;
	}
	
	public void setCount(int count){
		this.count = count;
	}
}
