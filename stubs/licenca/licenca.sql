-- Substituto (stand-in) do servidor de licenças, que sempre recusa.
-- Cria as tabelas do servidor no banco PostgreSQL "licenca" e as deixa vazias:
-- nenhum cliente liberado, nenhum período estendido, nenhum código de liberação emitido.
-- Uso: PGPASSWORD=crm psql -h localhost -U crm licenca -f stubs/licenca/licenca.sql
-- Rodar de novo recria as tabelas vazias.

DROP TABLE IF EXISTS licencacliente;
DROP TABLE IF EXISTS acessocliente;
DROP TABLE IF EXISTS codigoliberacao;

-- Liberação e fim do período de uso por CNPJ.
CREATE TABLE licencacliente (
	cnpj varchar(20) NOT NULL PRIMARY KEY,
	liberado boolean NOT NULL DEFAULT false,
	datafim date
);

-- Quantidade de acessos informada pelos clientes.
CREATE TABLE acessocliente (
	cnpj varchar(20) NOT NULL PRIMARY KEY,
	quantidadeacessos integer NOT NULL DEFAULT 0,
	datasincronizacao timestamp
);

-- Códigos de liberação emitidos por CNPJ.
CREATE TABLE codigoliberacao (
	codigo varchar(100) NOT NULL PRIMARY KEY,
	cnpj varchar(20) NOT NULL,
	utilizado boolean NOT NULL DEFAULT false,
	datautilizacao timestamp
);
