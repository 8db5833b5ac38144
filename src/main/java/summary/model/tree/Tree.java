/*
 * Common contract of full and short-circuited trees: a prediction per record, plus two
 * short-circuit passes that the short-circuited implementations reject by throwing.
 */
package summary.model.tree;

import java.util.ArrayList;

import summary.model.data.Record;
import summary.model.metadata.Attribute;

public interface Tree {
    double makePrediction(Record record);
    SinglePointShortCircuitedTree singlePointShortCircuit(Record r,
                                                          Attribute[] summaryAttributes);
    MultiPointShortCircuitedTree multiPointShortCircuit(ArrayList<Record> records,
                                        Attribute[] summaryAttributes);
}
