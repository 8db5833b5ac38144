/*
 * Wraps a multi-point short-circuit result as a Tree. Prediction adds the result's constant to an
 * evaluation of its open subtree by MultiPointShortCircuitedTreePredictor, and the tree cannot be
 * short-circuited again.
 */
package summary.model.tree;

import java.util.ArrayList;

import summary.model.data.Record;
import summary.model.metadata.Attribute;

public class MultiPointShortCircuitedTree implements Tree {

    private MultiPointShortCircuitTraversalResult result;

    public MultiPointShortCircuitedTree(MultiPointShortCircuitTraversalResult result) {
        this.result = result;
    }

    @Override
    public double makePrediction(Record record) {
        // The answer is a total over the records used for short-circuiting.
        return new MultiPointShortCircuitedTreePredictor().visitNode(result,record);
    }

    @Override
    public MultiPointShortCircuitedTree multiPointShortCircuit(ArrayList<Record> records
            , Attribute[] summaryAttributes) {
        throw new RuntimeException("Tree is already short circuited");
    }

    @Override
    public SinglePointShortCircuitedTree singlePointShortCircuit(Record r
            , Attribute[] summaryAttributes) {
        throw new RuntimeException("Tree is already short circuited");
    }
}
