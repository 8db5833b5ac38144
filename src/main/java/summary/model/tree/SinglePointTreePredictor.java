/*
 * Computes one tree's prediction for a record by following tested branches until it reaches a null
 * child, whose slot prediction is the answer.
 */
package summary.model.tree;

import summary.model.data.Record;

public class SinglePointTreePredictor {
    double visitNode(TreeNode n, Record record)
    {
        int qr = n.testNode(record);
        double ret = 0;
        // No branch matches this record, so all branches are blended by training fraction, e.g.
        // leaves 10 and 20 with fractions 0.4 and 0.6 give 16.
        if (qr == -1)
        {
            int num_ch = n.getNumChildren();
            TreeNode[] ch = n.getChildren();
            for (int i = 0; i < num_ch; i++)
            {
                if (ch[i] == null)
                {
                    ret += n.getPrediction(i) * n.getTrngFrac(i);
                }
                else
                {
                    ret += visitNode(ch[i], record) * n.getTrngFrac(i);
                }
            }
            return ret;
        }
        else
        {
            TreeNode c = n.getChild(qr);
            if (c == null)
                ret = n.getPrediction(qr);
            else
                ret = visitNode(c, record);
            return ret;
        }
    }
}
