/*
 * Data access for MotivoCancelamento, using only the generic operations inherited from Dao.
 */
package sistema.modelo.dao;

import sistema.modelo.beans.MotivoCancelamento;

public class MotivoCancelamentoDao extends Dao<MotivoCancelamento> {
}
