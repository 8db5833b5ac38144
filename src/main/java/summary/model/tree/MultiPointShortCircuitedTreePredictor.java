package summary.model.tree;

import summary.model.data.Record;

public class MultiPointShortCircuitedTreePredictor {

     public double visitNode(MultiPointShortCircuitTraversalResult result, Record record){
        double ret = result.getVal(0.0);
        ret += result.isNode()?visitNode(result.getNode(),record): 0.0;
        return ret;
    }

    /**
     * Residual nodes carry per-record-summed leaf predictions, so they are added along the path
     * rather than averaged.
     */
    double visitNode(TreeNode n, Record record){
        if (n instanceof AllTureNode) {
            double returnValue = 0;

            for (int i = 0; i < n.getNumChildren(); i++) {

                // Every branch's own constant, which already holds the missing records' share,
                // since an AllTureNode keeps all branches.
                returnValue += n.getPrediction(i);
                TreeNode child = n.getChild(i);
                if(child != null){
                    returnValue += visitNode(child, record);
                }
            }
            return returnValue;
        }else {
            int qr = n.testNode(record);
            // A value that matches no split takes every branch by training fraction, as in
            // SinglePointTreePredictor.
            if (qr == -1) {
                double returnValue = 0;
                for (int i = 0; i < n.getNumChildren(); i++) {
                    TreeNode child = n.getChild(i);
                    returnValue += n.getTrngFrac(i) * (n.getPrediction(i) + (child == null ? 0 : visitNode(child, record)));
                }
                return returnValue;
            }
            TreeNode child = n.getChild(qr);
            if(child == null){
                return n.getPrediction(qr);
            }
            return n.getPrediction(qr) + visitNode(child, record);
        }
    }

}
