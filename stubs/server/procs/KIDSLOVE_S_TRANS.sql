-- The languages a notice can be translated into.
SELECT code, language, language_han, tran_url FROM nt_trans ORDER BY ord;
