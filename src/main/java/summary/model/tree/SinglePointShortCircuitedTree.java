/*
 * Wraps a single-point result as a Tree. A fully resolved tree answers its constant for any
 * record; otherwise the reduced tree is walked like a full one. Short-circuiting it again is
 * refused.
 */
package summary.model.tree;

import java.util.ArrayList;

import summary.model.data.Record;
import summary.model.metadata.Attribute;

public class SinglePointShortCircuitedTree implements Tree {

    private SinglePointShortCircuitTraversalResult result;


    /**
     * Package-private; DefaultTree.singlePointShortCircuit creates these.
     */
    SinglePointShortCircuitedTree(SinglePointShortCircuitTraversalResult result) {
        this.result = result;
    }

    @Override
    public double makePrediction(Record record) {
            // The record is ignored when the result is a constant.
            if(result.isVal())
                return result.getVal();
            else
                return new SinglePointTreePredictor().visitNode(result.getNode(), record);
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
