package summary.model.tree;

import summary.model.data.Record;
import summary.model.metadata.Attribute;

/**
 * Node produced by multi-point short-circuiting when some records miss the split attribute; every
 * child branch is kept, and each branch prediction already holds the missing records' share.
 */
public class AllTureNode extends TreeNode{
    private int numberOfMissingRecords;

    public AllTureNode(TreeNode n, TreeNode[] newChildren,
                       double[] newPredictions, int numberOfMissingRecords) {
        super(n, newChildren, newPredictions);
        this.numberOfMissingRecords = numberOfMissingRecords;
    }

    public AllTureNode(TreeNode n, int numberOfMissingRecords) {
        super(n);
        this.numberOfMissingRecords = numberOfMissingRecords;
    }

    public int getNumberOfMissingRecords() {
        return numberOfMissingRecords;
    }

    /**
     * Such a node never routes a record to one child, so testing, parsing and fraction updates are
     * rejected.
     */
    @Override
    public int testNode(Record r){
        throw new RuntimeException("All Children are valid");
    }

    @Override
    public Attribute getAttribute(){
        throw new RuntimeException("Node has no associated ttribute");
    }

    @Override
    public void updateNode(Attribute attribute, String sval, String predict, double frac_trng)
    {
        throw new RuntimeException("Node cannot be parsed");
    }
    @Override
    public void updateTrngFrac(double total){
        throw new RuntimeException("Node is not parsed");
    }

}
