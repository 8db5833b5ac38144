package summary.model.tree;

import summary.model.data.MissingAttributeValue;
import summary.model.data.Record;
import summary.model.metadata.Attribute;
import summary.model.metadata.CategoricalAttribute;

/*
 * This class specifies the node of a tree, where a node is associated 
 * with an attribute, each node might have one or more children
 * with splits corresponding to the value of the attribute
 */
public class TreeNode {

	private TreeNode[] children;
	private int num_children;
	private double cont_split; // only one split for continuous values (binary)
	private String[] cat_split; // one split per children for categorical values
	private double[] prediction; // one prediction per child
	private double[] frac_trng_cases;
	public boolean initialized;
	private Attribute attribute;

	// constructor (default assumes at most 3 splits)
	public TreeNode() { this(Model.MAXLEAVES); };
	public TreeNode(int max_children) {
		this.children = new TreeNode[max_children];
		this.cat_split = new String[max_children];
		this.prediction = new double[max_children];
		this.frac_trng_cases = new double[max_children];
		this.num_children = 0;
		this.initialized = false;
	}

	// copy constructor (children and predictions arrays are cloned)
	TreeNode(TreeNode n) {
		this.attribute = n.attribute;
		this.cat_split = n.cat_split;
		this.children = n.children.clone();
		this.cont_split = n.cont_split;
		this.frac_trng_cases = n.frac_trng_cases;
		this.num_children = n.num_children;
		this.prediction = n.prediction.clone();
	}

	// copy constructor, replacing children and predictions
	TreeNode(TreeNode n, TreeNode[] newChildren, double[] newPredictions) {
		this(n);
		this.children = newChildren;
		this.prediction = newPredictions;
	}

	/**
	 * update current node with information relative to
	 * the attribute, string value describing split and prediction
	 */
	void updateNode(Attribute attribute, String sval, String predict, double frac_trng) {

		this.attribute = attribute;

		// get split value, drop the last character
		String value = sval.substring(0, sval.length()-1);
		double pred = Double.valueOf(predict);

		// cat split
		if (attribute instanceof CategoricalAttribute) {
			// Writes slot num_children without advancing it, so updateNode must come before the
			// matching addChild or the split lands on the wrong child.
			cat_split[num_children] = value;
		} else {
			double val = Double.valueOf(value);
			// All children of a continuous node must share one threshold; a different value ends
			// the process.
			if (initialized == true) {
				if (val != cont_split) {
					System.out.println("Error: Should not happen " + val + " " + cont_split);
					System.exit(1);
				}
			} else
				cont_split = val;
		}
		prediction[num_children] = pred;
		frac_trng_cases[num_children] = frac_trng;
		initialized = true;
	}
	
	/**
	 * Turns stored counts into fractions of total; calling it twice divides again, and a total of
	 * zero gives Infinity or NaN.
	 */
	void updateTrngFrac(double total){
		for(int i=0;i<num_children;i++)
			frac_trng_cases[i] = frac_trng_cases[i]/total; 
	}
	
	/*
	 * add a child to the current node
	 */
	void addChild(TreeNode n){
		// Appends at slot num_children; more children than the max_children given to the
		// constructor throws ArrayIndexOutOfBoundsException.
		children[num_children++] = n;
	}
	
	/*
	 * getter functions for TreeNode
	 */
	public TreeNode[] getChildren() {
		return children;
	}
	public double[] getPredictions() {
		return prediction;
	}
	public int getNumChildren(){
		return num_children;
	}
	public TreeNode getChild(int child_num){
		return children[child_num];
	}
	public double getPrediction(int child_num){
		return prediction[child_num];
	}
	public double getTrngFrac(int child_num){
		return frac_trng_cases[child_num];
	}
	public Attribute getAttribute(){
		return attribute;
	}

	/**
	 * get split value/interval based on value
	 */
	public int testNode(Record r) {

		// -1 means no child matches
		int n = -1;
		// handle missing values
		if (r.getValue(attribute) instanceof MissingAttributeValue)
			return n;
		
		// cat
		if (attribute instanceof CategoricalAttribute) {
			for (int i = 0; i < num_children; i++) {
				// Matching ignores case; the first equal split wins, and no match leaves -1.
				if (r.getValue(attribute).getCategoricalValue().equalsIgnoreCase(cat_split[i])) {
					n = i;
					break;
				}
			}
		} else {
			// Binary split: values equal to the threshold go to child 0, e.g. with cont_split 2.5
			// the value 2.5 gives 0 and 2.6 gives 1.
			if (r.getValue(attribute).getDoubleValue() <= cont_split)
				n = 0;
			else
				n = 1;
		}
		return n;
	}
}
