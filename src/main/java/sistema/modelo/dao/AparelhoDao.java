/*
 * Data access for Aparelho, using only the generic operations inherited from Dao.
 */
package sistema.modelo.dao;

import sistema.modelo.beans.Aparelho;

public class AparelhoDao extends Dao<Aparelho> {
}
