/*
 * Runs CombinationsIterator until it is exhausted over per-position ranges and checks the final
 * combination index.
 */
package model;

import org.junit.Assert;
import org.junit.Test;

import summary.model.CombinationsIterator;

public class CombinationsIteratorTest {

	@Test
	public void test1(){
		
		int[] start = {1,1,1};
		int[] finish = {3,3,3};
		CombinationsIterator c = new CombinationsIterator(start, finish);
		while(c.next());
		
		// Three positions, each ranging over 1..3, give 3*3*3 = 27 combinations, which is the
		// index after the last next() call.
		Assert.assertEquals(27L, c.getCombinationIndex());
	}
	
	@Test
	public void test2(){
		
		int[] finish = {3,3,3};
		CombinationsIterator c = new CombinationsIterator(1,finish);
		while(c.next());
		
		Assert.assertEquals(27L, c.getCombinationIndex());
	}
	
	@Test
	public void test3(){
		
		int[] start = {1,1,1};
		CombinationsIterator c = new CombinationsIterator(start,3);
		while(c.next());
		
		Assert.assertEquals(27L, c.getCombinationIndex());
	}
	
	@Test
	public void test4(){
		
		CombinationsIterator c = new CombinationsIterator(new int[0],new int[0]);
		while(c.next());
		
		// With no positions, the index still ends at 1, which counts one empty combination.
		Assert.assertEquals(1L, c.getCombinationIndex());
	}

	
}
