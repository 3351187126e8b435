/*
 * Data access for Item, using only the generic operations inherited from Dao.
 */
package sistema.modelo.dao;

import sistema.modelo.beans.Item;

public class ItemDao extends Dao<Item> {
}
