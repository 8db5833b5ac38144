/*
 * Holds a weighted ensemble of trees read from one file and predicts with the weighted sum of
 * their outputs. For each tree, constructModel reads a header line with its weight, then lets a
 * fresh INDParser read that tree from the same reader. This repeats until end of input or an
 * 'E-OF' line, keeping trees and treeWeights aligned by index. The short-circuit methods build a
 * new Model whose trees are the short-circuited versions and which shares the same weight list
 * object.
 */
package summary.model.tree;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

import org.apache.hadoop.fs.FileSystem;

import summary.model.Utils;
import summary.model.data.Record;
import summary.model.metadata.Attribute;
import summary.model.metadata.MetaData;

public class Model
{
    /**
     * Default child capacity passed to INDParser.
     */
    public static final int MAXLEAVES = 3;
    private ArrayList<Tree> trees= new ArrayList<>();
    private ArrayList<Double> treeWeights = new ArrayList<>();

    public Model(String treeFilePath, MetaData metaData) throws IOException {
        this(treeFilePath, MAXLEAVES, metaData);

    }
    public Model(String treeFilePath, int maxChildern, MetaData metaData) throws IOException {
        BufferedReader fileReader =
                Utils.getBufferedReader(treeFilePath);
        constructModel(fileReader, maxChildern, metaData);
    }

    public Model(FileSystem hdfs,String treeFilePath, MetaData metaData) throws IOException {
        this(hdfs,treeFilePath, MAXLEAVES, metaData);
    }
    public Model(FileSystem hdfs,String treeFilePath, int maxChildern, MetaData metaData)
            throws IOException {
        BufferedReader fileReader =
                Utils.getBufferedReader(hdfs,treeFilePath);
        constructModel(fileReader, maxChildern, metaData);
    }

    /**
     * Used only for short-circuited copies, which fill their fields directly.
     */
    private Model(){}

    private void constructModel(BufferedReader fileReader, int maxChildern, MetaData metaData)
            throws IOException{
        String line;
        while ((line = fileReader.readLine()) != null){
            if (line.equalsIgnoreCase("E-OF"))
                break;
            Utils.logger.log(Level.INFO,"Loading tree with id "+line);
            String[] tokens = line.split(":");
            // A header must contain exactly one ':', e.g. '7:0.5' gives weight 0.5.
            if (tokens.length != 2){
                throw new RuntimeException("Wrong Input: Tree File:");
            }
            treeWeights.add(Double.valueOf(tokens[1]));
            INDParser indParser = new INDParser(metaData,maxChildern);
            trees.add(indParser.LoadTree(fileReader));
        }
        fileReader.close();
    }

    /**
     * E.g. weights 0.5 and 2 with tree outputs 4 and 1 give 2 + 2 = 4; with no trees the result is
     * 0.
     */
    public double predict(Record record){
        double prediction = 0.0;
        for(int i = 0; i < trees.size(); i++){
            prediction += treeWeights.get(i)*trees.get(i).makePrediction(record);
        }
        return prediction;
    }

    public double predict(Record record,int treeIndex){
        // Only the upper bound is checked; a negative index reaches ArrayList.get, which throws
        // IndexOutOfBoundsException.
        if (treeIndex >= trees.size()) {
            throw new RuntimeException("Unknown Tree");
        }
        return treeWeights.get(treeIndex)*trees.get(treeIndex).makePrediction(record);
    }

    public Model singlePointShortCircuit(Record record, Attribute[] summaryAttributes){
        Model shortCircuitedModel = new Model();
        // Same list object, so the weights stay aligned by index with the new trees.
        shortCircuitedModel.treeWeights = treeWeights;
        for (int i = 0; i < trees.size(); i++) {
            shortCircuitedModel.trees.add(
                    trees.get(i).singlePointShortCircuit(record,summaryAttributes));
        }
        return shortCircuitedModel;
    }

    public Model multiPointShortCircuit(ArrayList<Record> records, Attribute[] summaryAttributes){
        Model shortCircuitedModel = new Model();
        shortCircuitedModel.treeWeights = treeWeights;
        for (int i = 0; i < trees.size(); i++) {
            shortCircuitedModel.trees.add(
                    trees.get(i).multiPointShortCircuit(records,summaryAttributes));
        }
        return shortCircuitedModel;
    }
}
