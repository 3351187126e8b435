-- Controle de acesso (licença de uso) do banco da aplicação.
-- Tabelas usadas por sistema.uteis.ControleAcesso.

-- Registro único (codigo = 1) do período de uso, criado no primeiro acesso.
CREATE TABLE IF NOT EXISTS controleacesso (
	codigo integer NOT NULL DEFAULT 1 PRIMARY KEY CHECK (codigo = 1),
	datainicio date NOT NULL,
	datafim date NOT NULL,
	bloqueado boolean NOT NULL DEFAULT false,
	quantidadeacessos integer NOT NULL DEFAULT 0,
	acessospendentes integer NOT NULL DEFAULT 0,
	datasincronizacao timestamp
);

-- Códigos de liberação já utilizados neste cliente.
CREATE TABLE IF NOT EXISTS codigoliberacaoutilizado (
	codigo varchar(100) NOT NULL PRIMARY KEY,
	cnpj varchar(20),
	datautilizacao timestamp NOT NULL DEFAULT now()
);
