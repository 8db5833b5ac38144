/*
 * Evaluates a parsed decision tree for records and builds partially evaluated copies of it against
 * a set of summary attributes. Plain prediction walks from the root through
 * SinglePointTreePredictor. Both short-circuit passes recurse through a VisitNode overload. That
 * overload sends a node that splits on a summary attribute to a visitor that keeps the node and
 * rewrites its branches, and any other node to a visitor that settles it from the given record or
 * records. The single-point pass returns SinglePointShortCircuitTraversalResult values, while the
 * multi-point pass returns MultiPointShortCircuitTraversalResult values summed over the records.
 * The visitors write only into cloned or newly allocated arrays.
 */
package summary.model.tree;

import java.util.ArrayList;

import summary.model.data.Record;
import summary.model.metadata.Attribute;

public class DefaultTree implements Tree {
    private TreeNode root;
    /**
     * Package-private; INDParser builds the tree and still updates training fractions on this same
     * root object after this constructor runs.
     */
    DefaultTree(TreeNode root){
        this.root = root;
    }

    @Override
    public double makePrediction(Record record) {
        return new SinglePointTreePredictor().visitNode(root,record);
    }

    @Override
    public SinglePointShortCircuitedTree singlePointShortCircuit(Record r,Attribute[] summaryAttributes) {
        return new SinglePointShortCircuitedTree(VisitNode(root, r, summaryAttributes));
    }

    /**
     * Summary-attribute splits stay in the result because their branch depends on a value that is
     * not fixed yet; every other split is resolved from r.
     */
    private SinglePointShortCircuitTraversalResult VisitNode(TreeNode n,Record r,Attribute[] summaryAttributes) {
        if (splitsOnSummaryAttribute(n, summaryAttributes))
            return visitSummaryAttributeNode(n,r,summaryAttributes);
        else
            return visitNonSummaryAttributeNode(n,r,summaryAttributes);

    }

    /**
     * Always returns a node result. Each branch that reduces to a value becomes a leaf: the value
     * goes into the prediction slot and the child slot is nulled, so predictors read it as a leaf.
     */
    private SinglePointShortCircuitTraversalResult visitSummaryAttributeNode(TreeNode n,
            Record r,Attribute[] summaryAttributes) {
        TreeNode[] newChildren = n.getChildren().clone();
        double[] newPredictions = n.getPredictions().clone();
        for(int i=0;i<n.getNumChildren();i++){
            TreeNode child = n.getChild(i);
            if (child != null){
                SinglePointShortCircuitTraversalResult shtckt = VisitNode(child, r, summaryAttributes);
                if(shtckt.isVal()) {
                    newPredictions[i] = shtckt.getVal();
                    newChildren[i] = null;
                } else
                    newChildren[i] = shtckt.getNode();
            }
        }
        return new SinglePointShortCircuitTraversalResult(new TreeNode(n,newChildren,newPredictions));
    }

    private SinglePointShortCircuitTraversalResult visitNonSummaryAttributeNode(TreeNode n,
            Record r,Attribute[] summaryAttributes) {
        // A result of -1 means r selects no branch here, so every branch is visited and later
        // weighted by training fraction.
        int qr = n.testNode(r);
        if (qr != -1){
            TreeNode child = n.getChild(qr);
            if (child == null) {
                return new SinglePointShortCircuitTraversalResult(n.getPrediction(qr));
            } else {
                return VisitNode(child, r, summaryAttributes);
            }
        }else {
            int num_ch = n.getNumChildren();
            SinglePointShortCircuitTraversalResult[] shcktch = new SinglePointShortCircuitTraversalResult[num_ch];
            for (int i = 0; i < num_ch; i++){
                TreeNode child = n.getChild(i);
                if (child == null) {
                    shcktch[i] = new SinglePointShortCircuitTraversalResult(n.getPrediction(i));
                }else {
                    shcktch[i] = VisitNode(child, r, summaryAttributes);
                }
            }

            // Stops at the first node result, since one unresolved branch is enough to keep this
            // node.
            boolean allValues = true;
            for(SinglePointShortCircuitTraversalResult shortCircuitNode : shcktch){
                allValues &= shortCircuitNode.isVal();
                if (!allValues) break;
            }

            // Every branch resolved, so they fold into one constant, e.g. values 10 and 20 with
            // fractions 0.4 and 0.6 give 16, as SinglePointTreePredictor would compute.
            if (allValues){
                double ret = 0;
                for (int i = 0; i < shcktch.length; i++) {
                    ret += shcktch[i].getVal() * n.getTrngFrac(i);
                }
                return new SinglePointShortCircuitTraversalResult(ret);
            }else {
                TreeNode[] newChildren = new TreeNode[num_ch];
                double[] newPredictions = new double[num_ch];
                for(int i=0;i< shcktch.length;i++){
                    if (shcktch[i].isVal()){
                        newPredictions[i] = shcktch[i].getVal();
                        newChildren[i] = null;
                    }else {
                        // An unresolved branch keeps this node's own prediction for that slot
                        // beside the reduced child.
                        newPredictions[i] = n.getPrediction(i);
                        newChildren[i] = shcktch[i].getNode();
                    }
                }
                return new SinglePointShortCircuitTraversalResult(
                        new TreeNode(n,newChildren,newPredictions));
            }
        }
    }

    /**
     * Linear equals scan; with an empty array no node counts as a summary split, so every node is
     * settled from the records.
     */
    private boolean splitsOnSummaryAttribute(TreeNode n, Attribute[] summaryAttributes) {
        for(Attribute attribute: summaryAttributes){
            if (n.getAttribute().equals(attribute))
                return true;
        }
        return false;
    }

    @Override
    public MultiPointShortCircuitedTree multiPointShortCircuit(ArrayList<Record> records
            , Attribute[] summaryAttributes) {
        return new MultiPointShortCircuitedTree(VisitNode(root, records, summaryAttributes));
    }

    /**
     * Results here are totals over the given records, not per-record values.
     */
    private MultiPointShortCircuitTraversalResult VisitNode(TreeNode n, ArrayList<Record> records
            , Attribute[] summaryAttributes) {
        if (splitsOnSummaryAttribute(n, summaryAttributes))
            return visitSummaryAttributeNode(n, records, summaryAttributes);
        else
            return visitNonSummaryAttributeNode(n, records, summaryAttributes);
    }

    /**
     * Leaf branches are scaled by the record count, e.g. prediction 2.5 with 4 records gives 10,
     * because the node stays open and any record may take any branch. A subtree result puts its
     * constant into the prediction slot (0.0 if absent) and its node into the child slot (null if
     * absent); the predictor's prediction-plus-child sum then adds both back.
     */
    private MultiPointShortCircuitTraversalResult visitSummaryAttributeNode(TreeNode n
            , ArrayList<Record> records, Attribute[] summaryAttributes) {
        TreeNode[] newChildren = n.getChildren().clone();
        double[] newPredictions = n.getPredictions().clone();
        for(int i = 0; i < n.getNumChildren(); i++){
            TreeNode child = n.getChild(i);
            if(child == null) /*leaf: scale its prediction by the number of records*/ {
                newPredictions[i] = records.size()*newPredictions[i];
            }else{
                MultiPointShortCircuitTraversalResult shtckt = VisitNode(child,records,summaryAttributes);
                newPredictions[i] = shtckt.getVal(0.0);
                newChildren[i] = shtckt.getNode(null);
            }
        }
        return new MultiPointShortCircuitTraversalResult(new TreeNode(n,newChildren,newPredictions));
    }

    private MultiPointShortCircuitTraversalResult visitNonSummaryAttributeNode(TreeNode n,
                 ArrayList<Record> rcords, Attribute[] summaryAttributes) {
        int numChildren = n.getNumChildren();
        ArrayList<ArrayList<Record>> splits = new ArrayList<>(numChildren);
        for(int i=0;i<numChildren;i++){
            splits.add(new ArrayList<Record>());
        }
        // Records whose test gives -1 are not passed to any child; they are charged below at this
        // node's branch predictions weighted by training fraction.
        ArrayList<Record> missing = new ArrayList<>();
        for(Record record:rcords){
            int childNum;
            if ((childNum = n.testNode(record)) == -1){
                missing.add(record);
            }else{
                splits.get(childNum).add(record);
            }
        }

        MultiPointShortCircuitTraversalResult[] results =
                new MultiPointShortCircuitTraversalResult[numChildren];

        for(int i = 0; i < numChildren; i++){
            // An empty branch contributes 0 unless records are missing here; in that case a
            // non-leaf branch is still visited with its empty list.
            if(missing.size() == 0 && splits.get(i).size() == 0){
                results[i] = new MultiPointShortCircuitTraversalResult(0.0);
            }else{
                TreeNode child = n.getChild(i);
                // A leaf charges its prediction once per record routed to it; missing records are
                // added afterwards.
                if(child==null){
                    results[i] = new MultiPointShortCircuitTraversalResult(
                            n.getPrediction(i) * splits.get(i).size());
                }else {
                    results[i] = VisitNode(child, splits.get(i), summaryAttributes);
                }
            }
        }

        int numNodes = 0;
        for(MultiPointShortCircuitTraversalResult result : results){
            numNodes += result.isNode()?1:0;
        }
        // Nothing is left open, so the result is one total: e.g. 2 missing records with branch
        // predictions 3 and 5 and fractions 0.25 and 0.75 add 2*(0.75+3.75) = 9 to the branch
        // values.
        if (numNodes == 0){
            double returnValue = 0;
            for(int i=0; i < numChildren; i++){
                returnValue += missing.size()*n.getPrediction(i)
                        *n.getTrngFrac(i);// contribution of the records with missing values
                returnValue += results[i].getVal();
            }
            return new MultiPointShortCircuitTraversalResult(returnValue);
        }else if(numNodes == 1 && missing.size() == 0){
            /**
             * No Missing values & one node
             */

            double returnValue = 0.0;
            // Exactly one open branch and no missing records: this node is dropped, returning all
            // branch constants summed (the open branch's included) together with that branch's
            // node.
            TreeNode returnNode = null;
            for(int i = 0; i < numChildren; i++) {
                returnValue += results[i].getVal(0.0);
                if(results[i].isNode())
                    returnNode = results[i].getNode();
            }
            return new MultiPointShortCircuitTraversalResult(returnValue,returnNode);
        } else{
            // Slots of fully resolved branches get a null child, so they read as constants in the
            // AllTureNode.
            TreeNode[] newChildren =new TreeNode[numChildren];
            double[] newPredictions = new double[numChildren];
            for (int i = 0; i < results.length; i++) {
                // The missing records add this node's own branch predictions by training fraction.
                newPredictions[i] = results[i].getVal(0.0)
                        + missing.size()*n.getPrediction(i)*n.getTrngFrac(i);
                newChildren[i] = results[i].getNode(null);
            }
            // Several open branches or missing records require keeping all branches.
            return new MultiPointShortCircuitTraversalResult(new AllTureNode(n,
                    newChildren, newPredictions, missing.size()));
        }
    }
}
