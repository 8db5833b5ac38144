/*
 * Reads one tree from a reader positioned at its start and builds a TreeNode hierarchy; a line's
 * depth is its count of leading '|' characters. ParseLine stores the depth and space-split tokens
 * of the line just read in curr_depth and tokens. VisitNode reads ahead and consumes that shared
 * state, so each step depends on the line parsed by the previous one. Reading stops after a '#'
 * line, leaving the reader at the next tree.
 */
package summary.model.tree;

import java.io.BufferedReader;
import java.io.IOException;

import summary.model.metadata.Attribute;
import summary.model.metadata.MetaData;

public class INDParser {

    private BufferedReader file_reader;
    private MetaData metaData;
    /**
     * Depth of the line held in tokens; -1 after the '#' line makes every open VisitNode level
     * return.
     */
    private int curr_depth;
    private String[] tokens;
    private int max_children;


    public INDParser(MetaData _metaData, int max_children) {
        metaData = _metaData;
        this.max_children = max_children;
        tokens = null;
    }

    public  DefaultTree LoadTree(BufferedReader file_reader)throws IOException {
        this.file_reader = file_reader;

        String line;
        // The first line of the block is skipped; the second is the root's first branch.
        line = file_reader.readLine();
        line = file_reader.readLine();
        ParseLine(line);
        TreeNode root = new TreeNode(max_children);

        VisitNode(0, root);
        DefaultTree t = new DefaultTree(root);
        VisitNodeSetTrainingFractions(root);
        return t;
    }



    /**
     * Each loop turn applies one line at depth c_depth to n, using tokens 0, 2, 3 and 4, and adds
     * exactly one child slot for it. E.g. lines 'a…', '|b…', 'a…', '#' give the root two slots:
     * the first holds a node for b, the second is a null leaf.
     */
    private void VisitNode(int c_depth, TreeNode n) throws IOException {
        int depth = c_depth;
        for (;;) {
            // A line may be at most one level deeper than the line before it.
            assert (curr_depth <= depth);

            if (depth != curr_depth)
                return;

            Attribute attribute = metaData.getAttribute(tokens[0]);
            n.updateNode(attribute,tokens[2],tokens[4],ParseFracTrngCases(tokens[3]));
            TreeNode new_node = new TreeNode(max_children);
            String next_line = file_reader.readLine();
            assert (next_line != null);
            if (next_line.equalsIgnoreCase("#")) {
                curr_depth = -1;
                n.addChild(null);
                return;
            }
            ParseLine(next_line);
            // Returns at once when the next line is not deeper, leaving new_node unfilled.
            VisitNode(depth + 1, new_node);
            if (new_node.initialized)
                n.addChild(new_node);
            else {
                n.addChild(null);
                new_node = null;
            }

        }
    }


    /**
     * Spaces are skipped. A line with no character other than spaces and '|' leaves pos at -1, and
     * substring(-1) throws.
     */
    private void ParseLine(String line) {
        int depth = 0;
        int pos = -1;
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == ' ')
                continue;
            else if (line.charAt(i) == '|') {
                depth++;
            } else {
                pos = i;
                break;
            }
        }
        String sub_line = line.substring(pos);
        curr_depth = depth;
        tokens = sub_line.split(" ");
    }

    /**
     * Sums the '+'-separated parts, e.g. '3.0+1.5' gives 4.5; empty parts are skipped, and a
     * non-numeric part throws NumberFormatException.
     */
    private double ParseFracTrngCases(String frac_trng) {
        String[] t = frac_trng.split("\\+");
        double ret = 0;
        for (int i = 0; i < t.length; i++) {
            if (t[i].length() == 0)
                continue;
            ret += Double.valueOf(t[i]);
        }
        return ret;
    }

    /**
     * Gives each node the sum of its children's training values, then recurses into the non-null
     * children.
     */
    private void VisitNodeSetTrainingFractions(TreeNode n) {
        int num_ch = n.getNumChildren();
        double total = 0;
        for (int i = 0; i < num_ch; i++)
        {
            total += n.getTrngFrac(i);
        }

        n.updateTrngFrac(total);
        TreeNode[] ch = n.getChildren();
        for(int i = 0; i < num_ch; i++){
            if(ch[i] != null)
                VisitNodeSetTrainingFractions(ch[i]);
        }
    }
}
