/*
 * Holds either a final value or a reduced subtree, never both, and the getter for the absent part
 * throws.
 */
package summary.model.tree;

/**
 * Helper class for SinglePointShortCircuitedTree
 */
public class SinglePointShortCircuitTraversalResult {
        private double val;
        private boolean isVal; // val or node?
        private TreeNode node;

        /**
         * Used when a branch resolves fully; DefaultTree then stores val as a leaf prediction.
         */
        public SinglePointShortCircuitTraversalResult(double val){
            this.val = val;
            isVal = true;
        }
        public SinglePointShortCircuitTraversalResult(TreeNode node){
            this.node = node;
            isVal = false;
        }

        public boolean isVal() {
            return isVal;
        }

        public double getVal() {
            if(!isVal)
                throw new RuntimeException("Node Found");
            return val;
        }

        public TreeNode getNode() {
            if(isVal)
                throw new RuntimeException("Value Found");
            return node;
        }
    }
