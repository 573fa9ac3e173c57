/*
 * Lets a grid adapter move items, say which may move, and give its column count.
 */
package renrenex.prinetro.multiple;

public interface DynamicGridAdapterInterface {
	void reorderItems(int originalPosition, int newPosition);

	boolean canReorder(int position);

	int getColumnCount();
}
