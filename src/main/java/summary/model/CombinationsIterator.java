/*
 * Steps through every integer vector between a start value and a finish value at each position,
 * like an odometer whose last position changes fastest. currentCombination begins equal to start.
 * Each call to next advances it in place, and getCurrentCombination hands out a copy.
 */
package summary.model;

/**
 * Iterates over integer combinations in lexicographical order.
 * 
 */
public class CombinationsIterator {

	private int combinationIndex = 0;
	private int[] currentCombination;
	private int[] start;
	private int[] finish;
	private int size;

	public CombinationsIterator(final int start, final int[] finish) {
		this(createInitializedArray(finish.length, start), finish);// everybody
																	// starts
																	// with the
																	// same
																	// value
	}

	public CombinationsIterator(final int[] start, final int finish) {
		this(start, createInitializedArray(start.length, finish));// everybody
																	// finishes
																	// with the
																	// same
																	// value
	}

	public CombinationsIterator(final int[] start, final int[] finish) {
		if (start.length != finish.length)
			throw new RuntimeException(
					"Start and finsh arrays must be of the same length");
		this.start = start;
		this.finish = finish;
		// The clone keeps next from changing the caller's start array, which next reads to reset
		// positions.
		currentCombination = start.clone();
		size = start.length;
	}
	
	/**
	 * With start {0,0} and finish {1,1}, the calls give {0,1}, then {1,0}, then {1,1}. The fourth
	 * call resets both positions to {0,0} and returns false. combinationIndex still counts that
	 * failing call.
	 */
	public boolean next() {
		combinationIndex++;
		for (int depth = size - 1; depth >= 0; depth--) {
			if (currentCombination[depth] < finish[depth]) { // there is a place
																// that we can
																// increment
				currentCombination[depth]++;
				return true;
			} else {
				currentCombination[depth] = start[depth];
			}

		}
		return false;
	}

	public int getCombinationIndex() {
		return combinationIndex;
	}

	public int[] getCurrentCombination() {
		// The copy means callers cannot disturb the iteration.
		return currentCombination.clone();
	}

	static int[] createInitializedArray(int size, int value) {
		int[] arr = new int[size];

		for (int i = 0; i < size; i++) {
			arr[i] = value;
		}

		return arr;
	}
}
