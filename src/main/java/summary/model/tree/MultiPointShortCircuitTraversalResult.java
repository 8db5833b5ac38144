/*
 * Carries a multi-point outcome: a summed constant, an open subtree, or both when a node was
 * dropped and its sibling constants were folded in. The strict getters throw when that part is
 * absent; the default-taking getters let callers treat an absent part as 0.0 or null.
 */
package summary.model.tree;

public class MultiPointShortCircuitTraversalResult {
    private double val;
    private boolean isVal = false;
    private boolean isNode = false;

    private TreeNode node;

    public MultiPointShortCircuitTraversalResult(double val){
        this.val = val;
        isVal = true;
    }
    public MultiPointShortCircuitTraversalResult(TreeNode node){
        this.node = node;
        isNode = true;
    }

    /**
     * Both flags are set; MultiPointShortCircuitedTreePredictor adds val to the evaluation of
     * node.
     */
    public MultiPointShortCircuitTraversalResult(double val, TreeNode node){
        this.val = val;
        this.node = node;
        isVal = true;
        isNode = true;
    }

    public boolean isVal() {
        return isVal;
    }

    public boolean isNode() {
        return isNode;
    }

    public double getVal() {
        if(!isVal)
            throw new RuntimeException("No Value");
        return val;
    }

    public TreeNode getNode() {
        if(!isNode)
            throw new RuntimeException("No Node");
        return node;
    }

    public double getVal(double defaultValue){
        if(!isVal){
            return defaultValue;
        }
        return val;
    }

    public TreeNode getNode(TreeNode defaultValue){
        if(!isNode){
            return defaultValue;
        }
        return node;
    }
}
